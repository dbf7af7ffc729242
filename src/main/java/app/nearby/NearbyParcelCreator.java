/*
 * Turns Binder parcels into the request, result, payload and listener holder objects used with
 * Nearby Connections, one object type per creator instance. A NearbyParcelCreator is built with a
 * kind number, and createFromParcel and newArray both switch on that same number. Kinds 0 through
 * 27 each map to one class, and every other value maps to PayloadRequest. Each decoding branch
 * reads an object header to learn where the object ends, then loops over tagged fields up to that
 * position: known field ids go into locals and unknown ids are stepped over through ParcelHelper.
 * Binder fields become listener interfaces, either the in-process implementation or a proxy
 * wrapping the binder, and one branch also reads bytes from a file descriptor through
 * readLengthPrefixed.
 */
package app.nearby;

import android.bluetooth.BluetoothDevice;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.ParcelUuid;
import android.os.Parcelable;

import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.nearby.connection.ConnectionOptions;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;
import com.google.android.gms.nearby.connection.zzt;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import parcel.ParcelHelper;

/**
 * Raw Parcelable.Creator, so both methods return Object or Object[] and callers cast to the class
 * that kind selects. One instance decodes exactly one layout, and that layout is fixed when the
 * instance is constructed.
 */
public final class NearbyParcelCreator implements Parcelable.Creator {
  /**
   * Shared selector for createFromParcel and newArray. Values 0 to 27 each name one result class.
   * Any other int, negatives included, falls into both default branches and yields PayloadRequest,
   * so adding a kind means adding a case with the same number to both switches.
   */
  public final int kind;

  /**
   * No range check is made: any int is accepted, and an unlisted value quietly selects the
   * PayloadRequest branches.
   */
  public NearbyParcelCreator(int kind) {
    this.kind = kind;
  }

  /**
   * Decodes one object starting at the parcel's current position. Every branch reads the object
   * header, loops over tagged fields until the end position, then copies the locals into a new
   * result object. A field id missing from the parcel leaves its local at the default set before
   * the loop. A repeated id overwrites the earlier value, so the last occurrence wins.
   */
  @Override
  public final Object createFromParcel(Parcel parcel) {
    switch (kind) {
      case 0: {
        int fieldHeader;
        char fieldType;
        // readHeader returns the data position where this object ends, on the same scale as
        // dataPosition(). The loop compares against it so it stops before any data that follows
        // this object in the parcel.
        int objectEnd = ParcelHelper.readHeader(parcel);
        String name = null;
        // The test runs before each header read, so an object whose end equals its start produces
        // a result built only from the defaults above.
        while (parcel.dataPosition() < objectEnd) {
          // Each field begins with one int header, read here and then handed back whole to the
          // ParcelHelper reader for that field.
          int readInt = parcel.readInt();
          // The cast to char keeps only the low 16 bits as the field id. A header of 0x00040001
          // gives id 1, while the full int stays in fieldHeader for the reader. Every branch that
          // matches on ids uses this same split.
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              name = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            default:
            {
              // Unknown ids are stepped over rather than rejected, so extra fields in the parcel
              // do not stop decoding. skipField has to consume the whole field, or the next header
              // read would start in the middle of it.
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        // The result is built with the no-argument constructor and filled field by field; with no
        // field 1 in the parcel, name stays null.
        ConnectionNameData connectionNameData = new ConnectionNameData();
        connectionNameData.name = name;
        return connectionNameData;
      }

      case 1: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        String label = null;
        // Both ints default to 0, so a parcel without ids 2 or 3 cannot be told apart from one
        // that sent zero.
        int primaryValue = 0;
        int secondaryValue = 0;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              label = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            case 2:
            {
              // The same int reader serves ids 2 and 3; only the id decides which local receives
              // the value.
              primaryValue = ParcelHelper.readIntValue(fieldHeader, parcel);
              break;
            }
            case 3:
            {
              secondaryValue = ParcelHelper.readIntValue(fieldHeader, parcel);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        // Unlike the branch above, this class takes its values through the constructor, in
        // field-id order: label (1), primaryValue (2), secondaryValue (3).
        BandwidthInfo bandwidthInfo = new BandwidthInfo(label, primaryValue, secondaryValue);
        return bandwidthInfo;
      }

      case 2: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        String id = null;
        String name = null;
        String label = null;
        // flag comes from id 4 and extraFlag from id 8, with the three byte arrays from ids 5, 6
        // and 7 in between. Booleans default to false and arrays to null when their ids are
        // absent.
        boolean flag = false;
        byte[] info = null;
        byte[] data = null;
        byte[] extraData = null;
        boolean extraFlag = false;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              id = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            case 2:
            {
              name = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            case 3:
            {
              label = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            case 4:
            {
              flag = ParcelHelper.readBooleanValue(fieldHeader, parcel);
              break;
            }
            case 5:
            {
              // Ids 5, 6 and 7 all go through readBytes into byte[] locals, so mixing up two of
              // these ids would put bytes in the wrong field without any error.
              info = ParcelHelper.readBytes(fieldHeader, parcel);
              break;
            }
            case 6:
            {
              data = ParcelHelper.readBytes(fieldHeader, parcel);
              break;
            }
            case 7:
            {
              extraData = ParcelHelper.readBytes(fieldHeader, parcel);
              break;
            }
            case 8:
            {
              extraFlag = ParcelHelper.readBooleanValue(fieldHeader, parcel);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        // All eight locals are copied one to one into fields with the same names, and the byte
        // arrays are assigned exactly as readBytes returned them.
        PayloadInfo payloadInfo = new PayloadInfo();
        payloadInfo.id = id;
        payloadInfo.name = name;
        payloadInfo.label = label;
        payloadInfo.flag = flag;
        payloadInfo.info = info;
        payloadInfo.data = data;
        payloadInfo.extraData = extraData;
        payloadInfo.extraFlag = extraFlag;
        return payloadInfo;
      }

      case 3: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        // This branch and the next two share ids 1 and 3 (string, then bytes). Here id 2 is a
        // second string, while the next two read id 2 as an int.
        String endpointId = null;
        String name = null;
        byte[] info = null;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              endpointId = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            case 2:
            {
              name = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            case 3:
            {
              info = ParcelHelper.readBytes(fieldHeader, parcel);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        EndpointNameData endpointNameData = new EndpointNameData();
        endpointNameData.endpointId = endpointId;
        endpointNameData.name = name;
        endpointNameData.info = info;
        return endpointNameData;
      }

      case 4: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        String endpointId = null;
        int code = 0;
        byte[] data = null;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              endpointId = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            case 2:
            {
              code = ParcelHelper.readIntValue(fieldHeader, parcel);
              break;
            }
            case 3:
            {
              data = ParcelHelper.readBytes(fieldHeader, parcel);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        // This layout matches the ResultParcel branch exactly (string, int, bytes under ids 1 to
        // 3). Only the kind chosen at construction decides which of the two classes is returned.
        EndpointBytesData endpointBytesData = new EndpointBytesData();
        endpointBytesData.endpointId = endpointId;
        endpointBytesData.code = code;
        endpointBytesData.data = data;
        return endpointBytesData;
      }

      case 5: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        String endpointId = null;
        int statusCode = 0;
        byte[] payload = null;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              endpointId = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            case 2:
            {
              statusCode = ParcelHelper.readIntValue(fieldHeader, parcel);
              break;
            }
            case 3:
            {
              payload = ParcelHelper.readBytes(fieldHeader, parcel);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        // Same wire layout as EndpointBytesData; the int from id 2 lands in statusCode here
        // instead of code.
        ResultParcel resultParcel = new ResultParcel();
        resultParcel.endpointId = endpointId;
        resultParcel.statusCode = statusCode;
        resultParcel.payload = payload;
        return resultParcel;
      }

      case 6: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        // Only id 1 is read, and every other field goes through skipField. An object with no
        // fields yields an EndpointParcel whose endpointId is null.
        String endpointId = null;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              endpointId = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        EndpointParcel endpointParcel = new EndpointParcel();
        endpointParcel.endpointId = endpointId;
        return endpointParcel;
      }

      case 7: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        String endpointId = null;
        int mode = 0;
        zzt options = null;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              endpointId = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            case 2:
            {
              mode = ParcelHelper.readIntValue(fieldHeader, parcel);
              break;
            }
            case 3:
            {
              // readParcelable's result is cast to zzt, so the creator passed in must produce that
              // type or the cast throws ClassCastException. options stays null and mode stays 0
              // when their ids are absent.
              options = (zzt) ParcelHelper.readParcelable(parcel, fieldHeader, zzt.CREATOR);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        ConnectionParcel connectionParcel = new ConnectionParcel();
        connectionParcel.endpointId = endpointId;
        connectionParcel.mode = mode;
        connectionParcel.options = options;
        return connectionParcel;
      }

      case 8: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        String endpointId = null;
        String endpointName = null;
        String serviceId = null;
        BluetoothDevice device = null;
        byte[] info = null;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              endpointId = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            case 2:
            {
              endpointName = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            case 3:
            {
              serviceId = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            case 4:
            {
              // The device is rebuilt through the platform's BluetoothDevice.CREATOR, so its inner
              // bytes follow the platform's own format rather than the tagged fields handled in
              // this method.
              device = (BluetoothDevice) ParcelHelper.readParcelable(parcel, fieldHeader,
                  BluetoothDevice.CREATOR);
              break;
            }
            case 5:
            {
              info = ParcelHelper.readBytes(fieldHeader, parcel);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        // device and info go into fields named bluetoothDevice and endpointInfo; the other three
        // fields keep their local names.
        EndpointInfoParcel endpointInfoParcel = new EndpointInfoParcel();
        endpointInfoParcel.endpointId = endpointId;
        endpointInfoParcel.endpointName = endpointName;
        endpointInfoParcel.serviceId = serviceId;
        endpointInfoParcel.bluetoothDevice = device;
        endpointInfoParcel.endpointInfo = info;
        return endpointInfoParcel;
      }

      case 9: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        String name = null;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              name = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        EndpointNameParcel endpointNameParcel = new EndpointNameParcel();
        // The single string from id 1 is stored as endpointName.
        endpointNameParcel.endpointName = name;
        return endpointNameParcel;
      }

      case 10: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        String endpointId = null;
        PayloadData payload = null;
        boolean flag = false;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              endpointId = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            case 2:
            {
              // Id 2 nests a whole PayloadData read through PayloadData.CREATOR, and payload stays
              // null when the id is absent. flag from id 3 defaults to false.
              payload = (PayloadData) ParcelHelper.readParcelable(parcel, fieldHeader,
                  PayloadData.CREATOR);
              break;
            }
            case 3:
            {
              flag = ParcelHelper.readBooleanValue(fieldHeader, parcel);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        ConnectionParams connectionParams = new ConnectionParams();
        connectionParams.endpointId = endpointId;
        connectionParams.payload = payload;
        connectionParams.flag = flag;
        return connectionParams;
      }

      case 11: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        String endpointId = null;
        PayloadTransferUpdate update = null;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              endpointId = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            case 2:
            {
              // PayloadTransferUpdate is the Nearby library's own parcelable and is decoded by its
              // CREATOR rather than field by field here.
              update = (PayloadTransferUpdate) ParcelHelper.readParcelable(parcel, fieldHeader,
                  PayloadTransferUpdate.CREATOR);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        PayloadUpdateData payloadUpdateData = new PayloadUpdateData();
        payloadUpdateData.endpointId = endpointId;
        payloadUpdateData.update = update;
        return payloadUpdateData;
      }

      case 12: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        // The id order is the reverse of the ResultParcel branch: the int status is id 1 and the
        // string message is id 2.
        int statusCode = 0;
        String message = null;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              statusCode = ParcelHelper.readIntValue(fieldHeader, parcel);
              break;
            }
            case 2:
            {
              message = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        StatusMessageData statusMessageData = new StatusMessageData();
        statusMessageData.statusCode = statusCode;
        statusMessageData.message = message;
        return statusMessageData;
      }

      case 13: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        // A lone int under id 1; 0 is both the default and a value that may actually have been
        // sent.
        int value = 0;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              value = ParcelHelper.readIntValue(fieldHeader, parcel);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        SingleIntData singleIntData = new SingleIntData();
        singleIntData.value = value;
        return singleIntData;
      }

      case 14: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        // Same layout as the previous branch, one int under id 1; only the class built and its
        // field name differ.
        int version = 0;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              version = ParcelHelper.readIntValue(fieldHeader, parcel);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        VersionData versionData = new VersionData();
        versionData.version = version;
        return versionData;
      }

      case 15: {
        int fieldHeader;
        char fieldType;
        // bytes is assigned only inside the descriptor branch below. When no descriptor arrives,
        // the empty array set on the result is kept.
        byte[] bytes;
        int objectEnd = ParcelHelper.readHeader(parcel);
        ParcelFileDescriptor descriptor = null;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              // Id 1 carries a file descriptor, and the payload bytes are read from that
              // descriptor rather than from the parcel's data.
              descriptor = (ParcelFileDescriptor) ParcelHelper.readParcelable(parcel, fieldHeader,
                  ParcelFileDescriptor.CREATOR);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        PayloadFileData payloadFileData = new PayloadFileData();
        // The default is an empty array rather than null. Because the descriptor path either
        // assigns readLengthPrefixed's array or throws, bytes is never null on return.
        payloadFileData.bytes = new byte[0];
        payloadFileData.descriptor = descriptor;
        // This runs after finishHeader, so the parcel's fields are fully walked before any stream
        // read starts, and the stream reads only from the descriptor.
        if (descriptor != null) {
          // The descriptor holds a length-prefixed byte array.
          DataInputStream dataInputStream = new DataInputStream(
              new ParcelFileDescriptor.AutoCloseInputStream(descriptor));
          try {
            // readLengthPrefixed can return fewer bytes than the prefix states if the descriptor's
            // data ends early.
            bytes = readLengthPrefixed(dataInputStream);
          } catch (IOException e) {
            // createFromParcel declares no checked exceptions, so the IOException is rethrown
            // unchecked with the cause kept. That covers a negative prefix and a stream too short
            // to hold the four-byte prefix.
            throw new IllegalStateException("Could not read from parcel file descriptor", e);
          } finally {
            // Placed in finally so the stream is closed after success and after failure alike;
            // closing an AutoCloseInputStream also closes the descriptor it wraps.
            PayloadFileData.closeQuietly(dataInputStream);
          }
          payloadFileData.bytes = bytes;
        }
        return payloadFileData;
      }

      case 16: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        long id = 0L;
        // length starts at -1, while every other number here starts at 0, so a parcel without id 6
        // yields -1 rather than 0.
        long length = -1L;
        byte[] bytes = null;
        ParcelFileDescriptor descriptor = null;
        String name = null;
        ParcelFileDescriptor extraDescriptor = null;
        Uri uri = null;
        long offset = 0L;
        PayloadFileData fileData = null;
        int type = 0;
        boolean flag = false;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              // id, length (6) and offset (9) are all read as longs, so values beyond int range
              // come through intact.
              id = ParcelHelper.readLongValue(fieldHeader, parcel);
              break;
            }
            case 2:
            {
              // type is id 2 even though it is declared near the end of the locals; the switch
              // matches locals to ids, so declaration order means nothing for the wire format.
              type = ParcelHelper.readIntValue(fieldHeader, parcel);
              break;
            }
            case 3:
            {
              bytes = ParcelHelper.readBytes(fieldHeader, parcel);
              break;
            }
            case 4:
            {
              descriptor = (ParcelFileDescriptor) ParcelHelper.readParcelable(parcel, fieldHeader,
                  ParcelFileDescriptor.CREATOR);
              break;
            }
            case 5:
            {
              name = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            case 6:
            {
              length = ParcelHelper.readLongValue(fieldHeader, parcel);
              break;
            }
            case 7:
            {
              extraDescriptor = (ParcelFileDescriptor) ParcelHelper.readParcelable(parcel, fieldHeader,
                  ParcelFileDescriptor.CREATOR);
              break;
            }
            case 8:
            {
              // The Uri is rebuilt through the platform's Uri.CREATOR.
              uri = (Uri) ParcelHelper.readParcelable(parcel, fieldHeader, Uri.CREATOR);
              break;
            }
            case 9:
            {
              offset = ParcelHelper.readLongValue(fieldHeader, parcel);
              break;
            }
            case 10:
            {
              flag = ParcelHelper.readBooleanValue(fieldHeader, parcel);
              break;
            }
            case 11:
            {
              fileData = (PayloadFileData) ParcelHelper.readParcelable(parcel, fieldHeader,
                  PayloadFileData.CREATOR);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        // Every local is copied under the same name, so an absent id shows up as null, 0, false
        // or, for length, -1.
        PayloadData payloadData = new PayloadData();
        payloadData.id = id;
        payloadData.type = type;
        payloadData.bytes = bytes;
        payloadData.descriptor = descriptor;
        payloadData.name = name;
        payloadData.length = length;
        payloadData.extraDescriptor = extraDescriptor;
        payloadData.uri = uri;
        payloadData.offset = offset;
        payloadData.flag = flag;
        payloadData.fileData = fileData;
        return payloadData;
      }

      case 17: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        IBinder resultBinder = null;
        String text = null;
        ResultListener resultListener = null;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              // Id 1 arrives as a raw IBinder and becomes a listener only after the loop and
              // finishHeader have run.
              resultBinder = ParcelHelper.readBinder(fieldHeader, parcel);
              break;
            }
            case 2:
            {
              text = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        // A missing binder leaves resultListener null. Otherwise queryLocalInterface with the
        // IResultListener descriptor returns the local object when the binder lives in this
        // process under that descriptor. That object is used directly if it is a ResultListener,
        // and any other result, including null for a remote binder, is wrapped in
        // ResultListenerProxy. Every later binder field uses this same pattern with its own
        // descriptor string.
        if (resultBinder != null) {
          IInterface localInterface = resultBinder.queryLocalInterface(
              "com.google.android.gms.nearby.internal.connection.IResultListener");
          resultListener = localInterface instanceof ResultListener
              ? ((ResultListener) localInterface)
              : new ResultListenerProxy(resultBinder);
        }
        ResultCallbackData resultCallbackData = new ResultCallbackData();
        resultCallbackData.resultListener = resultListener;
        resultCallbackData.text = text;
        return resultCallbackData;
      }

      case 18: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        IBinder resultBinder = null;
        IBinder eventBinder = null;
        IBinder responseBinder = null;
        String name = null;
        String endpointId = null;
        byte[] info = null;
        // Four binder ids (1, 2, 3 and 7) become four listener types after the loop. Each is
        // converted on its own, so any subset of them may be null.
        IBinder lifecycleBinder = null;
        byte[] data = null;
        ConnectionOptions options = null;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              resultBinder = ParcelHelper.readBinder(fieldHeader, parcel);
              break;
            }
            case 2:
            {
              eventBinder = ParcelHelper.readBinder(fieldHeader, parcel);
              break;
            }
            case 3:
            {
              responseBinder = ParcelHelper.readBinder(fieldHeader, parcel);
              break;
            }
            case 4:
            {
              name = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            case 5:
            {
              endpointId = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            case 6:
            {
              info = ParcelHelper.readBytes(fieldHeader, parcel);
              break;
            }
            case 7:
            {
              lifecycleBinder = ParcelHelper.readBinder(fieldHeader, parcel);
              break;
            }
            case 8:
            {
              data = ParcelHelper.readBytes(fieldHeader, parcel);
              break;
            }
            case 9:
            {
              options = (ConnectionOptions) ParcelHelper.readParcelable(parcel,
                  fieldHeader, ConnectionOptions.CREATOR);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        ResultListener resultListener;
        // resultBinder and eventBinder are converted exactly as in the ResultCallbackData branch
        // and the default branch: the local interface if it matches, a proxy otherwise.
        if (resultBinder == null) {
          resultListener = null;
        } else {
          IInterface localInterface = resultBinder.queryLocalInterface(
              "com.google.android.gms.nearby.internal.connection.IResultListener");
          resultListener = localInterface instanceof ResultListener
              ? ((ResultListener) localInterface)
              : new ResultListenerProxy(resultBinder);
        }
        ConnectionEventListener eventListener;
        if (eventBinder == null) {
          eventListener = null;
        } else {
          IInterface localInterface = eventBinder.queryLocalInterface(
              "com.google.android.gms.nearby.internal.connection.IConnectionEventListener");
          eventListener = localInterface instanceof ConnectionEventListener
              ? ((ConnectionEventListener) localInterface)
              : new ConnectionEventListenerProxy(eventBinder);
        }
        ConnectionResponseListener responseListener;
        if (responseBinder == null) {
          responseListener = null;
        } else {
          IInterface localInterface = responseBinder.queryLocalInterface(
              "com.google.android.gms.nearby.internal.connection.IConnectionResponseListener");
          // This proxy receives the descriptor string as well as the binder, while the
          // ResultListener and event listener proxies take only the binder. The string passed is
          // the same one used for the lookup.
          responseListener = localInterface instanceof ConnectionResponseListener
              ? ((ConnectionResponseListener) localInterface)
              : new ConnectionResponseListenerProxy(responseBinder,
                  "com.google.android.gms.nearby.internal.connection.IConnectionResponseListener");
        }
        // Initialised to null at its declaration rather than in an else branch; the outcome
        // matches the three listeners above.
        ConnectionLifecycleListener lifecycleListener = null;
        if (lifecycleBinder != null) {
          IInterface localInterface = lifecycleBinder.queryLocalInterface(
              "com.google.android.gms.nearby.internal.connection.IConnectionLifecycleListener");
          lifecycleListener = localInterface instanceof ConnectionLifecycleListener
              ? ((ConnectionLifecycleListener) localInterface)
              : new ConnectionLifecycleListenerProxy(lifecycleBinder);
        }
        // Only converted listeners are stored, not raw binders. name, endpointId, the byte arrays
        // from ids 6 and 8 and options are copied unchanged.
        ConnectionRequest connectionRequest = new ConnectionRequest();
        connectionRequest.resultListener = resultListener;
        connectionRequest.eventListener = eventListener;
        connectionRequest.responseListener = responseListener;
        connectionRequest.name = name;
        connectionRequest.endpointId = endpointId;
        connectionRequest.info = info;
        connectionRequest.lifecycleListener = lifecycleListener;
        connectionRequest.data = data;
        connectionRequest.options = options;
        return connectionRequest;
      }

      case 19: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        IBinder resultBinder = null;
        String[] endpointIds = null;
        PayloadData payload = null;
        boolean flag = false;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              resultBinder = ParcelHelper.readBinder(fieldHeader, parcel);
              break;
            }
            case 2:
            {
              // The string array is read directly from the parcel. readSize gives the field's
              // content length in bytes, and dataPosition marks where those contents start.
              int size = ParcelHelper.readSize(fieldHeader, parcel);
              int dataPosition = parcel.dataPosition();
              // A size of 0 means no contents, so endpointIds is null and the position is left
              // where readSize put it. For a non-zero size, createStringArray reads the array and
              // setDataPosition jumps to start plus size, so the next header read lands on the
              // field boundary even if the array read used a different number of bytes. Example:
              // contents starting at 100 with size 40 leave the position at 140.
              if(size != 0) {
                endpointIds = parcel.createStringArray();
                parcel.setDataPosition(size + dataPosition);
                break;
              }
              endpointIds = null;
              break;
            }
            case 3:
            {
              // The nested PayloadData is read the same way as in the ConnectionParams branch.
              payload = (PayloadData) ParcelHelper.readParcelable(parcel, fieldHeader, PayloadData.CREATOR);
              break;
            }
            case 4:
            {
              flag = ParcelHelper.readBooleanValue(fieldHeader, parcel);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        // Only one binder exists in this layout, and it is converted as in the ResultCallbackData
        // branch.
        ResultListener resultListener = null;
        if (resultBinder != null) {
          IInterface localInterface = resultBinder.queryLocalInterface(
              "com.google.android.gms.nearby.internal.connection.IResultListener");
          resultListener = localInterface instanceof ResultListener
              ? ((ResultListener) localInterface)
              : new ResultListenerProxy(resultBinder);
        }
        EndpointListRequest endpointListRequest = new EndpointListRequest();
        endpointListRequest.resultListener = resultListener;
        endpointListRequest.endpointIds = endpointIds;
        endpointListRequest.payload = payload;
        endpointListRequest.flag = flag;
        return endpointListRequest;
      }

      case 20: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        IBinder resultBinder = null;
        IBinder callbackBinder = null;
        String name = null;
        String serviceId = null;
        // handle is a long from id 5 and defaults to 0 when that id is absent.
        long handle = 0L;
        AdvertisingOptions options = null;
        IBinder lifecycleBinder = null;
        byte[] info = null;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              resultBinder = ParcelHelper.readBinder(fieldHeader, parcel);
              break;
            }
            case 2:
            {
              callbackBinder = ParcelHelper.readBinder(fieldHeader, parcel);
              break;
            }
            case 3:
            {
              name = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            case 4:
            {
              serviceId = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            case 5:
            {
              handle = ParcelHelper.readLongValue(fieldHeader, parcel);
              break;
            }
            case 6:
            {
              options = (AdvertisingOptions) ParcelHelper.readParcelable(parcel, fieldHeader,
                  AdvertisingOptions.CREATOR);
              break;
            }
            case 7:
            {
              lifecycleBinder = ParcelHelper.readBinder(fieldHeader, parcel);
              break;
            }
            case 8:
            {
              info = ParcelHelper.readBytes(fieldHeader, parcel);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        // Three binders become a StartAdvertisingResultListener, an AdvertisingCallback and a
        // ConnectionLifecycleListener. The first two proxies receive their descriptor string along
        // with the binder.
        StartAdvertisingResultListener resultListener;
        if (resultBinder == null) {
          resultListener = null;
        } else {
          IInterface localInterface = resultBinder.queryLocalInterface(
              "com.google.android.gms.nearby.internal.connection.IStartAdvertisingResultListener");
          resultListener = localInterface instanceof StartAdvertisingResultListener
              ? ((StartAdvertisingResultListener) localInterface)
              : new StartAdvertisingResultListenerProxy(resultBinder,
                  "com.google.android.gms.nearby.internal.connection.IStartAdvertisingResultListener");
        }
        AdvertisingCallback callback;
        if (callbackBinder == null) {
          callback = null;
        } else {
          IInterface localInterface = callbackBinder.queryLocalInterface(
              "com.google.android.gms.nearby.internal.connection.IAdvertisingCallback");
          callback = localInterface instanceof AdvertisingCallback
              ? ((AdvertisingCallback) localInterface)
              : new AdvertisingCallbackProxy(callbackBinder,
                  "com.google.android.gms.nearby.internal.connection.IAdvertisingCallback");
        }
        // Uses the same IConnectionLifecycleListener lookup and ConnectionLifecycleListenerProxy
        // as the ConnectionRequest branch.
        ConnectionLifecycleListener lifecycleListener = null;
        if (lifecycleBinder != null) {
          IInterface localInterface = lifecycleBinder.queryLocalInterface(
              "com.google.android.gms.nearby.internal.connection.IConnectionLifecycleListener");
          lifecycleListener = localInterface instanceof ConnectionLifecycleListener
              ? ((ConnectionLifecycleListener) localInterface)
              : new ConnectionLifecycleListenerProxy(lifecycleBinder);
        }
        // name, serviceId, handle, options and the info bytes from id 8 are copied as read, next
        // to the three converted listeners.
        AdvertisingRequest advertisingRequest = new AdvertisingRequest();
        advertisingRequest.resultListener = resultListener;
        advertisingRequest.callback = callback;
        advertisingRequest.name = name;
        advertisingRequest.serviceId = serviceId;
        advertisingRequest.handle = handle;
        advertisingRequest.options = options;
        advertisingRequest.lifecycleListener = lifecycleListener;
        advertisingRequest.info = info;
        return advertisingRequest;
      }

      case 21: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        IBinder resultBinder = null;
        IBinder callbackBinder = null;
        String serviceId = null;
        long handle = 0L;
        DiscoveryOptions options = null;
        // Three binders again (ids 1, 2 and 6) become a ResultListener, a DiscoveryCallback and a
        // DiscoveryListener, each null when its id is missing.
        IBinder listenerBinder = null;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              resultBinder = ParcelHelper.readBinder(fieldHeader, parcel);
              break;
            }
            case 2:
            {
              callbackBinder = ParcelHelper.readBinder(fieldHeader, parcel);
              break;
            }
            case 3:
            {
              serviceId = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            case 4:
            {
              // handle is a long from id 4 here, one id lower than in the advertising branch, and
              // defaults to 0.
              handle = ParcelHelper.readLongValue(fieldHeader, parcel);
              break;
            }
            case 5:
            {
              options = (DiscoveryOptions) ParcelHelper.readParcelable(parcel, fieldHeader,
                  DiscoveryOptions.CREATOR);
              break;
            }
            case 6:
            {
              listenerBinder = ParcelHelper.readBinder(fieldHeader, parcel);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        ResultListener resultListener;
        if (resultBinder == null) {
          resultListener = null;
        } else {
          IInterface localInterface = resultBinder.queryLocalInterface(
              "com.google.android.gms.nearby.internal.connection.IResultListener");
          resultListener = localInterface instanceof ResultListener
              ? ((ResultListener) localInterface)
              : new ResultListenerProxy(resultBinder);
        }
        // The callback and listener proxies are built with their descriptor strings, while
        // ResultListenerProxy takes only the binder, as in the other branches.
        DiscoveryCallback callback;
        if (callbackBinder == null) {
          callback = null;
        } else {
          IInterface localInterface = callbackBinder.queryLocalInterface(
              "com.google.android.gms.nearby.internal.connection.IDiscoveryCallback");
          callback = localInterface instanceof DiscoveryCallback
              ? ((DiscoveryCallback) localInterface)
              : new DiscoveryCallbackProxy(callbackBinder,
                  "com.google.android.gms.nearby.internal.connection.IDiscoveryCallback");
        }
        DiscoveryListener discoveryListener = null;
        if (listenerBinder != null) {
          IInterface localInterface = listenerBinder.queryLocalInterface(
              "com.google.android.gms.nearby.internal.connection.IDiscoveryListener");
          discoveryListener = localInterface instanceof DiscoveryListener
              ? ((DiscoveryListener) localInterface)
              : new DiscoveryListenerProxy(listenerBinder,
                  "com.google.android.gms.nearby.internal.connection.IDiscoveryListener");
        }
        // All six decoded values are set on the request, with the three binders already converted
        // to listeners.
        DiscoveryRequest discoveryRequest = new DiscoveryRequest();
        discoveryRequest.resultListener = resultListener;
        discoveryRequest.callback = callback;
        discoveryRequest.serviceId = serviceId;
        discoveryRequest.handle = handle;
        discoveryRequest.options = options;
        discoveryRequest.discoveryListener = discoveryListener;
        return discoveryRequest;
      }

      case 22: {
        int fieldHeader;
        // No id is checked here. Every field is skipped, so the object is walked only to find its
        // end, and the EmptyParcelable returned carries nothing from the parcel.
        int objectEnd = ParcelHelper.readHeader(parcel);
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldHeader = readInt;
          ParcelHelper.skipField(fieldHeader, parcel);
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        return new EmptyParcelable();
      }

      case 23: {
        int fieldHeader;
        // Same skip-everything walk as the previous branch; only the class returned differs.
        int objectEnd = ParcelHelper.readHeader(parcel);
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldHeader = readInt;
          ParcelHelper.skipField(fieldHeader, parcel);
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        return new BlankParcelable();
      }

      case 24: {
        int fieldHeader;
        // A third skip-everything branch; VoidParcelable, like the two classes before it, receives
        // nothing from the parcel.
        int objectEnd = ParcelHelper.readHeader(parcel);
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldHeader = readInt;
          ParcelHelper.skipField(fieldHeader, parcel);
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        return new VoidParcelable();
      }

      case 25: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        int version = 0;
        ParcelUuid serviceUuid = null;
        ParcelUuid serviceUuidMask = null;
        ParcelUuid dataUuid = null;
        byte[] serviceData = null;
        byte[] serviceDataMask = null;
        byte[] trailingData = null;
        int manufacturerId = 0;
        byte[] manufacturerData = null;
        // The handled ids are 1 and 4 through 11. Ids 2 and 3, and any id above 11, fall to
        // skipField.
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              // version is id 1 in this layout, while the next two branches keep their version
              // under id 1000.
              version = ParcelHelper.readIntValue(fieldHeader, parcel);
              break;
            }
            case 4:
            {
              serviceUuid = (ParcelUuid) ParcelHelper.readParcelable(parcel, fieldHeader, ParcelUuid.CREATOR);
              break;
            }
            case 5:
            {
              serviceUuidMask = (ParcelUuid) ParcelHelper.readParcelable(parcel, fieldHeader, ParcelUuid.CREATOR);
              break;
            }
            case 6:
            {
              dataUuid = (ParcelUuid) ParcelHelper.readParcelable(parcel, fieldHeader, ParcelUuid.CREATOR);
              break;
            }
            case 7:
            {
              serviceData = ParcelHelper.readBytes(fieldHeader, parcel);
              break;
            }
            case 8:
            {
              serviceDataMask = ParcelHelper.readBytes(fieldHeader, parcel);
              break;
            }
            case 9:
            {
              manufacturerId = ParcelHelper.readIntValue(fieldHeader, parcel);
              break;
            }
            case 10:
            {
              manufacturerData = ParcelHelper.readBytes(fieldHeader, parcel);
              break;
            }
            case 11:
            {
              trailingData = ParcelHelper.readBytes(fieldHeader, parcel);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        // The constructor order differs from the id order: trailingData (id 11) is passed last,
        // after manufacturerId (9) and manufacturerData (10), so new arguments have to be placed
        // by constructor position, not by id.
        BleAdvertisementData bleAdvertisementData = new BleAdvertisementData(version, serviceUuid, serviceUuidMask,
            dataUuid, serviceData, serviceDataMask, manufacturerId, manufacturerData, trailingData);
        return bleAdvertisementData;
      }

      case 26: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        int version = 0;
        String handle = null;
        String bluetoothAddress = null;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 3:
            {
              handle = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            case 6:
            {
              bluetoothAddress = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            // Id 1000 fits within the 16 bits kept by the char cast, so it is matched like any
            // small id. version defaults to 0 when it is missing.
            case 1000:
            {
              version = ParcelHelper.readIntValue(fieldHeader, parcel);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        // version is passed first even though it has the largest id. Ids other than 3, 6 and 1000
        // are skipped.
        NearbyDeviceParcel nearbyDeviceParcel = new NearbyDeviceParcel(version, handle, bluetoothAddress);
        return nearbyDeviceParcel;
      }

      case 27: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        int version = 0;
        boolean reliable = false;
        byte[] data = null;
        int payloadType = 0;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              payloadType = ParcelHelper.readIntValue(fieldHeader, parcel);
              break;
            }
            case 2:
            {
              data = ParcelHelper.readBytes(fieldHeader, parcel);
              break;
            }
            case 3:
            {
              reliable = ParcelHelper.readBooleanValue(fieldHeader, parcel);
              break;
            }
            case 1000:
            {
              version = ParcelHelper.readIntValue(fieldHeader, parcel);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        // Arguments go in as data, version, payloadType, reliable. That matches neither the
        // declaration order nor the id order (1 payloadType, 2 data, 3 reliable, 1000 version),
        // and swapping the two int arguments would still compile.
        ConnectionInfoParcel connectionInfoParcel = new ConnectionInfoParcel(data, version, payloadType, reliable);
        return connectionInfoParcel;
      }

      // Reached by every kind not listed above, not by one particular value. newArray's default
      // matches it by producing PayloadRequest arrays.
      default: {
        int fieldHeader;
        char fieldType;
        int objectEnd = ParcelHelper.readHeader(parcel);
        IBinder resultBinder = null;
        IBinder eventBinder = null;
        String endpointId = null;
        byte[] data = null;
        IBinder payloadBinder = null;
        while (parcel.dataPosition() < objectEnd) {
          int readInt = parcel.readInt();
          fieldType = (char) readInt;
          fieldHeader = readInt;
          switch (fieldType) {
            case 1:
            {
              // Binder ids 1, 2 and 5 become a result, an event and a payload listener after the
              // loop; a missing id leaves that listener null.
              resultBinder = ParcelHelper.readBinder(fieldHeader, parcel);
              break;
            }
            case 2:
            {
              eventBinder = ParcelHelper.readBinder(fieldHeader, parcel);
              break;
            }
            case 3:
            {
              endpointId = ParcelHelper.readString(fieldHeader, parcel);
              break;
            }
            case 4:
            {
              data = ParcelHelper.readBytes(fieldHeader, parcel);
              break;
            }
            case 5:
            {
              payloadBinder = ParcelHelper.readBinder(fieldHeader, parcel);
              break;
            }
            default:
            {
              ParcelHelper.skipField(fieldHeader, parcel);
              break;
            }
          }
        }
        ParcelHelper.finishHeader(objectEnd, parcel);
        ResultListener resultListener;
        // Converted the same way as the result and event listeners in the ConnectionRequest
        // branch.
        if (resultBinder == null) {
          resultListener = null;
        } else {
          IInterface localInterface = resultBinder.queryLocalInterface(
              "com.google.android.gms.nearby.internal.connection.IResultListener");
          resultListener = localInterface instanceof ResultListener
              ? ((ResultListener) localInterface)
              : new ResultListenerProxy(resultBinder);
        }
        ConnectionEventListener eventListener;
        if (eventBinder == null) {
          eventListener = null;
        } else {
          IInterface localInterface = eventBinder.queryLocalInterface(
              "com.google.android.gms.nearby.internal.connection.IConnectionEventListener");
          eventListener = localInterface instanceof ConnectionEventListener
              ? ((ConnectionEventListener) localInterface)
              : new ConnectionEventListenerProxy(eventBinder);
        }
        // The payload listener from id 5 is converted last, and its proxy also receives the
        // IPayloadListener descriptor string.
        PayloadListener payloadListener = null;
        if (payloadBinder != null) {
          IInterface localInterface = payloadBinder.queryLocalInterface(
              "com.google.android.gms.nearby.internal.connection.IPayloadListener");
          payloadListener = localInterface instanceof PayloadListener
              ? ((PayloadListener) localInterface)
              : new PayloadListenerProxy(payloadBinder,
                  "com.google.android.gms.nearby.internal.connection.IPayloadListener");
        }
        PayloadRequest payloadRequest = new PayloadRequest();
        payloadRequest.resultListener = resultListener;
        payloadRequest.eventListener = eventListener;
        payloadRequest.endpointId = endpointId;
        // The byte array from id 4 is stored in the field named payload.
        payloadRequest.payload = data;
        payloadRequest.payloadListener = payloadListener;
        return payloadRequest;
      }
    }
  }

  /**
   * Reads a four-byte big-endian length with DataInputStream.readInt, then up to that many bytes
   * in chunks of at most 8192. A prefix of 20000 takes at least three reads, 8192, 8192 and 3616
   * bytes when each read fills its request. A prefix of 0 returns an empty array without reading
   * further. If the stream ends early, the loop stops and the bytes read so far are returned.
   */
  private static byte[] readLengthPrefixed(DataInputStream in) throws IOException {
    int length = in.readInt();
    // Without this check, Math.min below would give ByteArrayOutputStream a negative capacity, and
    // it would throw IllegalArgumentException instead of an IOException that the caller wraps.
    if (length < 0) {
      throw new IOException("Invalid length prefix: " + length);
    }
    byte[] buffer = new byte[8192];
    // The initial capacity is capped at 8192, so a large prefix reserves no memory before bytes
    // arrive, and the stream grows as data is written. A prefix of 10 gives capacity 10.
    ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, buffer.length));
    int remaining = length;
    while (remaining > 0) {
      // Each read asks for at most min(8192, remaining) bytes. For a positive request,
      // InputStream.read blocks until it returns at least one byte or -1, so the loop keeps
      // advancing.
      int count = in.read(buffer, 0, Math.min(buffer.length, remaining));
      if (count < 0) {
        // End of stream before remaining reaches 0 ends the loop without an error, and the caller
        // gets only the bytes actually read.
        break;
      }
      out.write(buffer, 0, count);
      remaining -= count;
    }
    return out.toByteArray();
  }

  /**
   * Returns a typed array for kind, using the same numbering as createFromParcel. The two switches
   * must stay in step, or arrays would be of a different class than the objects decoded. A
   * negative size raises NegativeArraySizeException from the array creation.
   */
  @Override  // android.os.Parcelable$Creator
  public final Object[] newArray(int size) {
    switch(this.kind) {
      case 0:
        return new ConnectionNameData[size];
      case 1:
        return new BandwidthInfo[size];
      case 2:
        return new PayloadInfo[size];
      case 3:
        return new EndpointNameData[size];
      case 4:
        return new EndpointBytesData[size];
      case 5:
        return new ResultParcel[size];
      case 6:
        return new EndpointParcel[size];
      case 7:
        return new ConnectionParcel[size];
      case 8:
        return new EndpointInfoParcel[size];
      case 9:
        return new EndpointNameParcel[size];
      case 10:
        return new ConnectionParams[size];
      case 11:
        return new PayloadUpdateData[size];
      case 12:
        return new StatusMessageData[size];
      case 13:
        return new SingleIntData[size];
      case 14:
        return new VersionData[size];
      case 15:
        return new PayloadFileData[size];
      case 16:
        return new PayloadData[size];
      case 17:
        return new ResultCallbackData[size];
      case 18:
        return new ConnectionRequest[size];
      case 19:
        return new EndpointListRequest[size];
      case 20:
        return new AdvertisingRequest[size];
      case 21:
        return new DiscoveryRequest[size];
      case 22:
        return new EmptyParcelable[size];
      case 23:
        return new BlankParcelable[size];
      case 24:
        return new VoidParcelable[size];
    case 25:
      return new BleAdvertisementData[size];
    case 26:
      return new NearbyDeviceParcel[size];
    case 27:
      return new ConnectionInfoParcel[size];
    // Same catch-all as createFromParcel's default branch, so every kind outside 0 to 27 gets
    // PayloadRequest arrays.
    default:
      return new PayloadRequest[size];
    }

  }
}
