/*
 * Computes one of several values on demand, chosen by g, from the object held in h. Case 1 drops a
 * file's absolute path from a shared table under a lock. Case 2 checks a preferences file's
 * extension before converting its absolute path. Case 3 walks a class loader's resources, pairing
 * each plain directory with the system file system and each local jar with a file system built
 * from its ZIP end record, optional ZIP64 records and central directory. Every cast of h assumes
 * the creator passed the type matching g.
 */
package androidx.lifecycle

import androidx.activity.l_2
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections
import kotlin.jvm.internal.Lambda

class l0_2(@JvmField val h: Any?, @JvmField val g: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (g) {
            0 -> return k0_2.e(h as l_2)
            1 -> {
                val lock = e0.o0_2.e
                val file = h as File
                // Synchronizing on e0.o0_2.e keeps this removal from interleaving with any other
                // code that locks the same object while it uses e0.o0_2.d.
                synchronized(lock) {
                    e0.o0_2.d.remove(file.absolutePath)
                }
                return Unit
            }
            2 -> {
                val supplier = h as h0.b_2
                val file = supplier.invoke() as File
                val name = file.name
                // substringAfterLast returns the text after the last dot, or "" when the name has
                // no dot, so "user.preferences_pb" passes while "user.pb" and "user" both throw.
                if (name.substringAfterLast('.', "") != "preferences_pb") {
                    val message = "File extension for file: " + file + " does not match required extension for Preferences file: preferences_pb"
                    throw IllegalStateException(message)
                }
                val separator = j8.v_2.b
                val absoluteFile = file.absoluteFile
                // Converting the absolute form means a relative supplier result is first resolved
                // against the current working directory.
                return w4.d_2.p(absoluteFile)
            }
            3 -> {
                val root = k8.f_2.c
                val classLoader = h as ClassLoader
                // Of the URLs the loader reports for the empty resource name, only those with the
                // file protocol become directory roots, each paired with the system file system.
                val resources = classLoader.getResources("")
                val directoryUrls = Collections.list(resources)
                val directoryRoots = ArrayList<kotlin.Pair<j8.s_2, j8.v_2>>()
                for (url in directoryUrls) {
                    val urlRoot = k8.f_2.c
                    var pair: kotlin.Pair<j8.s_2, j8.v_2>? = null
                    if (url.protocol == "file") {
                        val systemFileSystem = j8.m_2.a
                        val separator = j8.v_2.b
                        pair = kotlin.Pair(systemFileSystem, w4.d_2.p(File(url.toURI())))
                    }
                    if (pair != null) {
                        directoryRoots.add(pair)
                    }
                }
                val manifests = classLoader.getResources("META-INF/MANIFEST.MF")
                val manifestUrls = Collections.list(manifests)
                val jarRoots = ArrayList<kotlin.Pair<j8.g0_2, j8.v_2>>()
                for (url in manifestUrls) {
                    val manifestRoot = k8.f_2.c
                    val urlString = url.toString()
                    var pair: kotlin.Pair<j8.g0_2, j8.v_2>? = null
                    // For "jar:file:/libs/app.jar!/META-INF/MANIFEST.MF", substring(4, index of
                    // "!") gives "file:/libs/app.jar", which becomes the jar's File; other
                    // protocols and URLs without "!" are skipped.
                    if (urlString.startsWith("jar:file:")) {
                        val suffixStart = urlString.indexOf("!")
                        if (suffixStart != -1) {
                            val separator = j8.v_2.b
                            val zipPath = w4.d_2.p(File(URI.create(urlString.substring(4, suffixStart))))
                            val systemFileSystem = j8.m_2.a
                            val fileHandle = systemFileSystem.f(zipPath)
                            // use closes the file handle once the ZIP file system is built, and
                            // also when any parse step throws.
                            val zipFileSystem = fileHandle.use { handle ->
                                var scanOffset = handle.size() - 22
                                // Scanning starts 22 bytes before the end, so a shorter file is
                                // rejected outright; the search then moves back at most 65536
                                // bytes from there, never past offset 0.
                                if (scanOffset < 0L) {
                                    throw IOException("not a zip: size=" + handle.size())
                                } else {
                                    // Scan backwards for the end of central directory record.
                                    val stopOffset = kotlin.math.max(scanOffset - 65536L, 0L)
                                    // These hold what the matching record yields, since the lambda
                                    // below returns only whether the signature matched.
                                    var endRecord: k8.d_2? = null
                                    var commentByteCount = 0
                                    var locatorSource: j8.x_2? = null
                                    while (true) {
                                        val source = j8.x_2(handle.c(scanOffset))
                                        val found = source.use { buffer ->
                                            if (buffer.f() != 101010256) {
                                                false
                                            } else {
                                                // Masking with 65535 keeps only the low 16 bits, so
                                                // each field lands in 0..65535.
                                                val diskNumber = buffer.j().toInt() and 65535
                                                val diskWithCentralDir = buffer.j().toInt() and 65535
                                                val entryCount = (buffer.j().toInt() and 65535).toLong()
                                                val totalEntryCount = buffer.j().toInt() and 65535
                                                // Differing counts or a nonzero disk number mark an
                                                // archive spread over several disks, which this
                                                // reader refuses.
                                                if (entryCount != totalEntryCount.toLong() || diskNumber != 0 || diskWithCentralDir != 0) {
                                                    throw IOException("unsupported zip: spanned")
                                                } else {
                                                    buffer.skip(4L)
                                                    // The mask reads the offset as unsigned 32-bit, so a
                                                    // value that comes back as -1 becomes 4294967295
                                                    // rather than a negative offset.
                                                    val centralDirectoryOffset = buffer.f().toLong() and 4294967295L
                                                    val commentLength = buffer.j().toInt() and 65535
                                                    endRecord = k8.d_2(entryCount, centralDirectoryOffset, commentLength)
                                                    commentByteCount = commentLength
                                                    buffer.m(commentLength)
                                                    true
                                                }
                                            }
                                        }
                                        // The ZIP64 locator is looked for 20 bytes before the end
                                        // record; when that offset is not positive, no locator
                                        // source is made and the end record's values stand.
                                        if (found) {
                                            val locatorOffset = scanOffset - 20
                                            if (locatorOffset > 0L) {
                                                locatorSource = j8.x_2(handle.c(locatorOffset))
                                            }
                                            break
                                        } else {
                                            // Each miss steps back one byte; with a 100000-byte
                                            // file the scan runs from 99978 down to 34442 before
                                            // giving up.
                                            scanOffset -= 1L
                                            if (scanOffset < stopOffset) {
                                                throw IOException("not a zip: end of central directory signature not found")
                                            }
                                        }
                                    }
                                    // endRecord is set inside the lambda on the only path that
                                    // breaks out of the loop; record may still be replaced by
                                    // ZIP64 values below.
                                    var record = endRecord!!
                                    // A ZIP64 locator, if present, points to the ZIP64 end record.
                                    locatorSource?.use { locator ->
                                        if (locator.f() == 117853008) {
                                            val diskWithCentralDir = locator.f()
                                            val zip64RecordOffset = locator.h()
                                            // The disk value is read first, then the ZIP64 record
                                            // offset, then the total disk count, which must be 1
                                            // with the directory on disk 0.
                                            if (locator.f() != 1 || diskWithCentralDir != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            } else {
                                                val zip64Source = j8.x_2(handle.c(zip64RecordOffset))
                                                zip64Source.use { zip64 ->
                                                    val signature = zip64.f()
                                                    if (signature != 101075792) {
                                                        throw IOException("bad zip: expected " + k8.b_2.c(101075792) + " but was " + k8.b_2.c(signature))
                                                    } else {
                                                        // The 12 bytes skipped here and the 8 skipped before
                                                        // the offset are fields this reader does not use.
                                                        zip64.skip(12L)
                                                        val diskNumber = zip64.f()
                                                        val diskWithCentralDirStart = zip64.f()
                                                        val entryCount = zip64.h()
                                                        val totalEntryCount = zip64.h()
                                                        if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDirStart != 0) {
                                                            throw IOException("unsupported zip: spanned")
                                                        } else {
                                                            zip64.skip(8L)
                                                            val centralDirectoryOffset = zip64.h()
                                                            // The ZIP64 record supplies the count and directory
                                                            // offset, while the comment length is kept from the
                                                            // end record.
                                                            record = k8.d_2(entryCount, centralDirectoryOffset, commentByteCount)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    val centralDirectoryOffset = record.b
                                    val entries = ArrayList<k8.g_2>()
                                    j8.x_2(handle.c(centralDirectoryOffset)).use { directory ->
                                        val entryCount = record.a
                                        var index = 0L
                                        // Entries are read one after another from a single source
                                        // starting at the directory offset, entryCount times
                                        // unless one throws.
                                        while (index < entryCount) {
                                            val entry = k8.b_2.d(directory)
                                            // An entry whose g offset is at or past the directory
                                            // start rejects the whole archive, not just that
                                            // entry.
                                            if (entry.g >= centralDirectoryOffset) {
                                                throw IOException("bad zip: local file header offset >= central directory offset")
                                            } else {
                                                val entryRoot = k8.f_2.c
                                                // Only entries whose a value w4.d_2.l accepts are
                                                // kept; the others are still consumed by the read
                                                // above.
                                                if (w4.d_2.l(entry.a)) {
                                                    entries.add(entry)
                                                }
                                                index++
                                            }
                                        }
                                    }
                                    // The kept entries form the map handed to the new file system
                                    // along with the archive path and the system file system.
                                    val map = k8.b_2.b(entries)
                                    j8.g0_2(zipPath, systemFileSystem, map)
                                }
                            }
                            // Each jar is paired with its ZIP file system and k8.f_2.c.
                            pair = kotlin.Pair(zipFileSystem, k8.f_2.c)
                        }
                    }
                    if (pair != null) {
                        jarRoots.add(pair)
                    }
                }
                // Directory roots come before jar roots, each group in the order the class loader
                // reported them.
                return directoryRoots + jarRoots
            }
            else -> {
                // Any g other than 0 to 3 lands here and expects h to be an e0.k.
                val store = h as e0.k
                return m5.k(store)
            }
        }
    }
}
