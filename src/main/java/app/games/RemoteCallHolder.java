/*
 * RemoteCall whose constructors set kind. Kind 0 runs loadByName on the client, and every other
 * kind sends transaction 15001 with a SnapshotTaskCallback on the task. appendAll instead treats
 * payload as an Object[] buffer, offset as its fill count and flag as a shared-array marker.
 */
package app.games;

import android.os.Parcel;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

import games.bridge.GamesClient;
import games.bridge.GamesServiceProxy;
import games.bridge.SnapshotTaskCallback;

import java.io.Serializable;
import java.util.Arrays;

public final class RemoteCallHolder implements RemoteCall {

   public final int kind;
   public Serializable payload;
   public int offset;
   public boolean flag;

   public RemoteCallHolder(String name, int count, boolean enabled) {
      this.kind = 0;
	   this.payload = name;
      this.offset = count;
      this.flag = enabled;
    }

   /**
    * Requires payload to be an Object[]; a String payload fails the cast. A null value throws at
    * getClass().
    */
   public RemoteCallHolder appendAll(ElementCollection value) {
      value.getClass();
      int needed = this.offset + value.size();
      Object[] data = (Object[]) this.payload;
      if (data.length < needed) {
         int length = data.length;
         // An int overflow of offset plus size shows up as a negative needed.
         if (needed < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
         }
         // Grows by half plus one; if that is still short, rounds needed up to a power of two.
         // Example: length 4, needed 9 gives 7, then highestOneBit(8) << 1 = 16.
         int newCapacity = length + (length >> 1) + 1;
         if (newCapacity < needed) {
            int highest = Integer.highestOneBit(needed - 1);
            newCapacity = highest << 1;
         }
         // For needed above 2^30, the shift yields Integer.MIN_VALUE, which is clamped here.
         if (newCapacity < 0) {
            newCapacity = Integer.MAX_VALUE;
         }
         this.payload = Arrays.copyOf(data, newCapacity);
         // The fresh copy is owned by this holder, so it is no longer shared.
         this.flag = false;
      } else if (this.flag) {
         // The array is shared, so copy it before writing.
         this.payload = data.clone();
         this.flag = false;
      }
      Object[] target = (Object[]) this.payload;
      // copyInto returns the new fill count, which becomes offset.
      this.offset = value.copyInto(this.offset, target);
      return this;
    }

   @Override
    public void accept(Object client, Object task) {
      switch(this.kind) {
      case 0:

	   ((GamesClient)client).loadByName((TaskCompletionSource)task, (String)this.payload, this.offset, false, this.flag);
	   return;
      default: {
         String name = (String)this.payload;
         int flagValue = this.flag?1:0;
         int count = this.offset;
         GamesClient gamesClient = (GamesClient)client;
         TaskCompletionSource source = (TaskCompletionSource)task;
         // getClass() acts as a null check on the client.
         gamesClient.getClass();

         try {
            GamesServiceProxy service = (GamesServiceProxy)gamesClient.getService();
            SnapshotTaskCallback callback = new SnapshotTaskCallback(source);
            Parcel parcel = service.newRequestParcel();
            ParcelUtils.writeStrongBinder(parcel, callback);
            parcel.writeString(name);
            parcel.writeInt(flagValue);
            parcel.writeInt(count);
            service.transact(15001, parcel);
         } catch (SecurityException e) {
            // A security failure is reported on the task instead of thrown.
            GamesClient.failTaskOnSecurityException(source);
         }
         return;
      }
      }

   }

   /**
    * Kind 2 leaves payload null, offset 0 and flag false.
    */
   public RemoteCallHolder() {
      this.kind = 2;
   }

   /**
    * Kind 1 takes the same fields as kind 0 in a different argument order and runs through the
    * parcel branch.
    */
   public RemoteCallHolder(String name, boolean enabled, int count) {
      this.kind = 1;
      this.payload = name;
      this.flag = enabled;
      this.offset = count;
    }

}
