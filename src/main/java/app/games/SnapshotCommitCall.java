/*
 * Commits a snapshot by sending its id, unique name, metadata change and contents to the games
 * service in one request. A SnapshotOpenHolder wrapping this call is sent as the callback binder.
 * doExecute prepares any BitmapTeleporter, takes the parcel form of the contents and closes them
 * before sending. A SecurityException fails the call through GamesClient.failApiCall.
 */
package app.games;

import android.os.Parcel;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.m0_2;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;

import java.io.File;

import games.bridge.GamesClient;
import games.bridge.GamesServiceProxy;
import games.bridge.SnapshotOpenHolder;
import snapshot.SnapshotContentsParcel;

public final class SnapshotCommitCall extends AbstractMutationCall {
    public final String snapshotId;
    public final String uniqueName;
    public final SnapshotMetadataChange metadataChange;
    public final SnapshotContents contents;

    @Override
    public final void doExecute(Api.AnyClient client) {
        GamesClient gameClient = (GamesClient) client;
        String snapshotId = this.snapshotId;
        String uniqueName = this.uniqueName;
        gameClient.getClass();
        SnapshotContents contents = this.contents;
        m0_2.j("SnapshotContents already closed", !contents.isClosed());
        SnapshotMetadataChange metadataChange = this.metadataChange;
        // A temp directory is needed only when zzcl returns a BitmapTeleporter.
        BitmapTeleporter teleporter = metadataChange.zzcl();
        if (teleporter != null) {
            // The teleporter needs a temp directory before it is written out.
            File cacheDir = gameClient.getContext().getCacheDir();
            if (cacheDir == null) {
                kotlin.collections.builders.a_2.n("Cannot set null temp directory");
                // With no cache directory the request is never sent, and no result is set for the
                // call here.
                return;
            }
            teleporter.f = cacheDir;
        }
        SnapshotContentsParcel contentsParcel = contents.zzck();
        // The contents are closed after their parcel form is taken and before the transaction, so
        // this call uses them up even if sending then fails.
        contents.close();
        try {
            GamesServiceProxy serviceProxy = (GamesServiceProxy) gameClient.getService();
            SnapshotOpenHolder snapshotOpenHolder = new SnapshotOpenHolder(this);
            Parcel requestParcel = serviceProxy.newRequestParcel();
            // The write order is the layout the service reads: callback binder, snapshot id,
            // unique name, metadata change, contents. Reordering these writes breaks decoding.
            ParcelUtils.writeBinder(requestParcel, snapshotOpenHolder);
            requestParcel.writeString(snapshotId);
            requestParcel.writeString(uniqueName);
            // The cast requires the metadata change to be a SnapshotMetadataChangeEntity; any
            // other implementation throws ClassCastException here, after the contents are already
            // closed.
            ParcelUtils.writeParcelable(requestParcel, (SnapshotMetadataChangeEntity) metadataChange);
            ParcelUtils.writeParcelable(requestParcel, contentsParcel);
            serviceProxy.transact(12033, requestParcel);
        } catch (SecurityException unused) {
            GamesClient.failApiCall(this);
        }
    }

    public SnapshotCommitCall(GoogleApiClient googleApiClient, String str, String str2, SnapshotMetadataChange snapshotMetadataChange, SnapshotContents snapshotContents) {
        super(googleApiClient);
        this.snapshotId = str;
        this.uniqueName = str2;
        this.metadataChange = snapshotMetadataChange;
        this.contents = snapshotContents;
    }
}
