/*
 * Keeps one table of an IDatabase behind an in-memory list of DbModel objects, so reads after the
 * first come from memory. getAll fills the cache from a select only while the cache is empty, and
 * createModel turns each DbRow into a model whose type is chosen by the table name. insert, update
 * and delete each call the database and then change the cache the same way. insert loads the
 * existing rows first, so the cache never holds only new ones. The cache is internal, so code in
 * the same module shares this state and can change it.
 */
package com.eltenix.analytics.internal.storage

import com.eltenix.analytics.external.analytics.getAccrualType
import com.eltenix.analytics.internal.backend.repository.AbTestUserProperties
import com.eltenix.analytics.internal.backend.repository.json.AbTestParametersParser
import com.eltenix.analytics.internal.domain.DbModel
import com.eltenix.analytics.internal.domain.ElteNixUuid
import com.eltenix.analytics.internal.domain.DeviceIdentifiers
import com.eltenix.analytics.internal.domain.EventObject
import com.eltenix.analytics.internal.domain.Project
import com.eltenix.analytics.internal.domain.SdkTools
import com.eltenix.analytics.internal.domain.User
import com.eltenix.analytics.internal.domain.events.abTests.AbTest
import com.eltenix.analytics.internal.domain.events.abTests.AbTestExperimentState
import com.eltenix.analytics.internal.domain.events.abTests.AbTestProject
import com.eltenix.analytics.internal.domain.events.abTests.EventExperiment
import com.eltenix.analytics.internal.domain.events.correncyPayment.PaymentMark
import com.eltenix.analytics.internal.domain.events.correncyPayment.RestoreEventRecord
import com.eltenix.analytics.internal.domain.events.currencyAccrual.CurrencyAccrualRecord
import com.eltenix.analytics.internal.domain.events.currencyAccrual.LevelResource
import com.eltenix.analytics.internal.domain.events.currencyAccrual.LevelResourceType
import com.eltenix.analytics.internal.domain.events.people.PeopleCard
import com.eltenix.analytics.internal.domain.events.people.parseParameters
import com.eltenix.analytics.internal.domain.events.reports.PackagesReport
import com.eltenix.analytics.internal.domain.events.reports.ReportData
import com.eltenix.analytics.internal.domain.events.tutorial.TutorialModel
import com.eltenix.analytics.internal.logger.Logger
import com.eltenix.analytics.internal.storage.sqlite.DbRow
import com.eltenix.analytics.internal.storage.sqlite.DeletePattern
import com.eltenix.analytics.internal.storage.sqlite.SelectParameter
import com.eltenix.analytics.internal.storage.sqlite.SqlValue

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Описание бд. Обьект представляющий таблицу в БД, может ли хранить в себе т.н. строки.
 * Умеет заносить в бд обьекты, удалять по заданным параметрам, возвращать все объекты таблицы.
 * Умеет кешировать данные, избавляя от вызовов к бд.
 */
class Repository(private val tableName: String, private val dataBase: IDatabase) : IRepository {
    /**
     * Holds the table's models once they are loaded. An empty list counts as not yet loaded, so
     * for an empty table every getAll goes back to the database.
     */
    internal var cache: ArrayList<DbModel> = ArrayList()

    /**
     * Select parameters only matter on the load that fills the cache. Once the cache has entries,
     * every call returns the whole cached list whatever parameters are passed. The list returned
     * is the cache object itself.
     */
    override fun getAll(selectParameter: List<SelectParameter>): List<DbModel>? {
        if (cache.size == 0) {
            val data = dataBase.select(tableName, selectParameter, listOf())
            for (dbRow in data) {
                val model = createModel(tableName, dbRow)
                // If a row yields no model, the method returns null at once. Models added for
                // earlier rows stay in the cache, so the next call sees a non-empty cache and
                // returns just those.
                if (model != null)
                    cache.add(model)
                else return null
            }
        }
        return cache
    }

    override fun insert(dbModel: DbModel) {
        // Loads the existing rows before the new model is added, using the model's column types as
        // select parameters. Without this step the cache would hold only the new row, and because
        // it would then be non-empty, later getAll calls would never read the rest of the table.
        if (cache.size == 0)
            getAll(dbModel.getModelColumnsTypes())
        // The key returned by the database is written back into the model, so later delete calls
        // can match cached entries by idKey.
        val idKey = dataBase.insert(tableName, dbModel.toList())
        dbModel.updateKey(idKey)
        cache.add(dbModel)
    }

    /**
     * The database row count is returned only when the model is found in the cache. Otherwise the
     * method returns -1, even though the database update has already run.
     */
    override fun update(whereValues: List<EventParam>, db: DbModel): Int? {
        val rowCount = dataBase.update(tableName, whereValues, db.toList())
        // The lookup uses whatever equality DbModel defines, not idKey, so the passed model must
        // be equal to a cached entry for that entry to be replaced.
        val index = cache.indexOf(db)
        if (index == -1)
            return -1;
        db.updateData(dataToUpdate = db.toList())
        cache[index] = db
        return rowCount
    }

    /**
     * The cache is trimmed using dbModels, while the database deletes by whereValues and the
     * pattern. The caller must pass arguments that describe the same rows, or the two will drift
     * apart.
     */
    override fun delete(
        dbModels: List<DbModel>,
        whereValues: List<EventParam>,
        removerPattern: DeletePattern
    ): Int? {
        //синхронизируем список удаленных обьектов в памяти и в бд
        if (removerPattern == DeletePattern.EXCEPT_ONE) {
            // With EXCEPT_ONE the cache keeps only the entries whose idKey matches the given
            // model. For example, with cached ids 1, 2 and 3 and dbModels holding id 2, the cache
            // ends as [2]. Each further model filters the already filtered list again.
            dbModels.forEach {
                val list = java.util.ArrayList<DbModel>()
                val cacheIterator = cache.iterator()
                while (cacheIterator.hasNext()) {
                    val dbModel = cacheIterator.next()
                    if (dbModel.idKey == it.idKey)
                        list.add(dbModel)
                }
                // Clearing and refilling keeps the same list instance, so existing references to
                // cache still see the result.
                cache.clear()
                cache.addAll(list)
            }
        } else {
            // For any other pattern, each given model removes at most one cached entry with the
            // same idKey, the first one found. A model with no cached match is skipped.
            dbModels.forEach {
                // The search runs over a copy, so it stays separate from the removal on the live
                // cache that follows it.
                ArrayList<DbModel>(cache).find {item ->
                    item.idKey == it.idKey
                }?.let { item ->
                    cache.remove(item)
                }
            }
        }
        // The database delete runs after the cache has changed, and its count is returned
        // unchanged.
        return dataBase.delete(tableName, whereValues, removerPattern)
    }

    /**
     * Empties the cache first, so the next getAll reloads from the database. The delete passes no
     * where values.
     */
    override fun deleteAll() {
        cache.clear()
        dataBase.delete(tableName, listOf(), DeletePattern.JEST_ONE)
    }

    /**
     * Создает на основе таблицы и записи в ней [DbModel].
     */
    private fun createModel(tableName: String, row: DbRow): DbModel? {
        // Each table name maps to one model type. Columns are read by name and cast to the
        // expected SqlValue kind, so a missing column or a value of another kind throws instead of
        // giving null. A levelResource type with no matching LevelResourceType value makes first
        // throw NoSuchElementException. An unknown table name throws IllegalStateException through
        // error.
        return when (tableName) {
            "projects" -> Project.init(dbRow = row)
            "users" -> User.init(dbRow = row)
            "reports" -> {
                val list = arrayListOf<ReportData>()
                // A null packagesJson column gives an empty package list, while the raw string
                // stays null in the PackagesReport.
                val packagesJsonString = (row["packagesJson"] as SqlValue.StringOrNull).value
                // The outer object and its packages array are read without a guard. Malformed
                // text, or a missing packages key, throws out of createModel and therefore out of
                // getAll.
                packagesJsonString?.let {
                    val packagesJson = JSONObject(it)
                    val packages = packagesJson.getJSONArray("packages")
                    // Each package becomes one ReportData. Its fields start at defaults: empty
                    // strings, 0 for sdkCodeVersion and null for the optional ones. A default
                    // stays when its key is missing or holds the wrong type.
                    for (i in 0 until packages.length()) {
                        val packageJson = packages[i] as JSONObject
                        var language = ""
                        var appVersion: String? = null
                        var appBuildVersion: String? = null
                        var sdkVersion = ""
                        var sdkCodeVersion = 0L
                        var engine = ""
                        var installationSource = ""
                        var bundle: String? = null
                        var events: ArrayList<String>? = null
                        // Each field has its own try, so one bad key is logged and keeps its
                        // default without losing the other fields of the package. For example, a
                        // package with no language key keeps language as an empty string while the
                        // rest of its fields are still read.
                        try {
                            language = packageJson["language"] as String
                        } catch (e: Exception) {
                            Logger.error("", e)
                        }
                        try {
                            appVersion = packageJson["appVersion"] as String?
                        } catch (e: Exception) {
                            Logger.error("", e)
                        }
                        try {
                            appBuildVersion = packageJson["appBuildVersion"] as String?
                        } catch (e: Exception) {
                            Logger.error("", e)
                        }
                        try {
                            sdkVersion = packageJson["sdkVersion"] as String
                        } catch (e: Exception) {
                            Logger.error("", e)
                        }
                        try {
                            // getLong is used instead of a cast, so a JSON number stored as an
                            // integer is still read as a Long. Any failure leaves 0.
                            sdkCodeVersion = packageJson.getLong("sdkCodeVersion")
                        } catch (e: Exception) {
                            Logger.error("", e)
                        }
                        try {
                            engine = packageJson["engine"] as String
                        } catch (e: Exception) {
                            Logger.error("", e)
                        }
                        try {
                            // A JSON null for installationSource is skipped rather than cast, so
                            // it keeps the empty string and nothing is logged.
                            if (!packageJson.isNull("installationSource"))
                                installationSource = packageJson["installationSource"] as String
                        } catch (e: Exception) {
                            Logger.error("", e)
                        }
                        try {
                            bundle = packageJson["bundle"] as String?
                        } catch (e: Exception) {
                            Logger.error("", e)
                        }
                        // events becomes null, not empty, when the array is missing or any step
                        // fails, while an empty JSON array gives an empty list. Each element is
                        // stored through toString, so a number is kept as its text.
                        try {
                            val appEvents = packageJson.getJSONArray("events")
                            events = ArrayList<String>()
                            for (x in 0 until appEvents.length()) {
                                events.add(appEvents[x].toString())
                            }
                        } catch (e: Exception) {
                            Logger.error("", e)
                            events = null
                        }
                        list.add(
                            ReportData(
                                language,
                                appVersion,
                                appBuildVersion,
                                sdkVersion,
                                sdkCodeVersion,
                                bundle,
                                engine,
                                installationSource,
                                events
                            )
                        )
                    }
                }
                // The PackagesReport keeps both the raw JSON text and the parsed packages.
                PackagesReport(
                    idKey = (row["_id"] as SqlValue.Long).value,
                    userId = (row["userId"] as SqlValue.Long).value,
                    packagesJson = packagesJsonString,
                    packages = list,
                    uuid = (row["uuid"] as SqlValue.String).value
                )

            }
            "currencyAccrualResources" ->
                CurrencyAccrualRecord(
                    idKey = (row["_id"] as SqlValue.Long).value,
                    userId = (row["userId"] as SqlValue.Long).value,
                    type = getAccrualType((row["type"] as SqlValue.Long).value),
                    name = (row["name"] as SqlValue.String).value,
                    amount = (row["amount"] as SqlValue.Long).value,
                    source = (row["source"] as SqlValue.String).value,
                    timestamp = (row["timestamp"] as SqlValue.Long).value
                )
            "levelResource" ->
                LevelResource(
                    id = (row["_id"] as SqlValue.Long).value,
                    userId = (row["userId"] as SqlValue.Long).value,
                    type = LevelResourceType.values().first {
                        (row["type"] as SqlValue.Long).value == it.value
                    },
                    name = (row["name"] as SqlValue.String).value,
                    amount = (row["amount"] as SqlValue.Long).value
                )
            "paymentMarks" ->
                PaymentMark(
                    id = (row["_id"] as SqlValue.Long).value,
                    projectId = (row["projectId"] as SqlValue.Long).value,
                    orderId = (row["orderId"] as SqlValue.String).value
                )
            "tutorialMarkEntry" ->
                TutorialModel(
                    rowId = (row["_id"] as SqlValue.Long).value,
                    userId = (row["userId"] as SqlValue.Long).value,
                    step = (row["step"] as SqlValue.Int).value
                )
            "peopleCards" -> {
                // The json column is kept as text and is also parsed into properties by
                // parseParameters.
                val peopleStorage =
                    (row["json"] as SqlValue.String).value
                val changedKeysJsonString =
                    (row["changedKeys"] as SqlValue.String).value
                PeopleCard(
                    idKey = (row["_id"] as SqlValue.Long).value,
                    userId = (row["userId"] as SqlValue.Long).value,
                    json = peopleStorage,
                    properties = parseParameters(peopleStorage),
                    changedKeys = mutableListOf<String>().apply {
                        // An empty changedKeys string means there are no changed keys, and JSON
                        // parsing is skipped. Any other text must be a JSON array whose elements
                        // are all strings, or the cast on an element throws.
                        if (changedKeysJsonString != "")
                            JSONArray(changedKeysJsonString).let { changedKeysJson ->
                                for (i in 0 until changedKeysJson.length()) {
                                    add(changedKeysJson[i] as String)
                                }
                            }
                    },
                    updated = (row["updated"] as SqlValue.Boolean).value,
                    cleared = (row["cleared"] as SqlValue.Boolean).value
                )
            }
            "sdkTools" -> SdkTools.init(row)
            "elteNixUuid" -> ElteNixUuid.init(row)
            "subscriptions" ->
                RestoreEventRecord(
                    idKey = (row["_id"] as SqlValue.Long).value,
                    projectId = (row["projectId"] as SqlValue.Long).value,
                    alreadySendRestoreEvent = (row["alreadySendRestoreEvent"] as SqlValue.Boolean).value
                )
            "deviceIdentifiers" -> DeviceIdentifiers.init(dbRow = row)
            "events" -> EventObject.init(row)
            "abTestProject" ->
                AbTestProject(
                    id = row["_id"].let { (it as SqlValue.Long).value },
                    projectId = row["projectId"].let { (it as SqlValue.Long).value },
                    version = row["version"].let { (it as SqlValue.Long).value },
                    properties = row["userProperties"]
                        .let { (it as SqlValue.StringOrNull).value }
                        ?.let {
                           // A null userProperties column gives null without any parsing. Text
                           // that is not JSON, or that has no country string, is logged with the
                           // raw text and also gives null, so the row still loads.
                           try {
                               val json = JSONObject(it)
                               val country = json.getString("country")
                               AbTestUserProperties(country)
                           } catch (e: JSONException) {
                               Logger.error("When trying to get json string from \n\t[$it] object\nan Error has occurred:", e)
                               null
                           }
                        }
                )
            "abTestExperiments" -> {
                AbTest(
                    idKey = row["_id"].let { (it as SqlValue.Long).value },
                    projectId = row["projectId"].let { (it as SqlValue.Long).value },
                    experimentId = row["experimentId"].let { (it as SqlValue.Long).value },
                    creationDate = row["creationDate"].let { (it as SqlValue.Long).value },
                    updateDate = row["updateDate"].let { (it as SqlValue.Long).value },
                    completionDate = row["completionDate"].let { (it as SqlValue.Long).value },
                    isTesting = row["isTesting"].let { (it as SqlValue.Boolean).value },
                    parameters = row["parameters"]
                        .let { (it as SqlValue.String).value }
                        .let {
                            // parameters is parsed as a JSONArray with no try, so text that is not
                            // a JSON array throws out of createModel.
                            AbTestParametersParser().parseParameters(
                                json = JSONArray(it)
                            )
                        },
                    conditions = row["conditions"].let { (it as SqlValue.String).value }
                        .let { AbTest.parseConditions(it) }
                )
            }
            "abTestExperimentsState" -> {
                AbTestExperimentState(
                    id = row["_id"].let { (it as SqlValue.Long).value },
                    userId = row["userId"].let { (it as SqlValue.Long).value },
                    experimentId = row["experimentId"].let { (it as SqlValue.Long).value },
                    runAbility = row["runAbility"].let { (it as SqlValue.Boolean).value },
                    involvement = row["involvement"]
                        .let { (it as SqlValue.StringOrNull).value }
                        ?.let {
                           // involvement must be a JSON object with a numeric id and a string
                           // group. If either read fails with JSONException, the row still loads
                           // with involvement set to null, and a null column skips parsing
                           // entirely.
                           try {
                               val json = JSONObject(it)
                               val id = json.getLong("id")
                               val group = json.getString("group")
                               EventExperiment(id, group)
                           } catch (e: JSONException) {
                               Logger.error("EventExperiment", e)
                               null
                           }
                        }
                )
            }
            else -> error("DbModel with tableName $tableName has no associated object")
        }
    }
}
