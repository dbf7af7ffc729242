/*
 * GoogleApi base for the games clients that binds every instance to Games.API with default
 * settings. read and write wrap a bare RemoteCall in a task call. Client settings pick up zzat
 * from the games options when it is set.
 */
package app.games;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.Task;

public abstract class GamesApi extends GoogleApi {

    public GamesApi(Activity activity, Games.GamesOptions gamesOptions) {
        super(activity, Games.API, gamesOptions, Settings.DEFAULT_SETTINGS);

    }
    public GamesApi(Context context, Games.GamesOptions gamesOptions) {
        super(context, Games.API, gamesOptions, Settings.DEFAULT_SETTINGS);
    }

    public final Task read(RemoteCall call) {
        // The wrapper is built with kind 0 for both reads and writes, so only doRead versus
        // doWrite tells them apart.
        return doRead(TaskApiCall.builder().run(new RemoteCallWrapper(call, 0)).build());
    }

    public final Task write(RemoteCall call) {
        return doWrite(TaskApiCall.builder().run(new RemoteCallWrapper(call, 0)).build());
    }

    /**
     * Passes the signed-in account from the games options on to the client settings.
     */
    @Override
    public final ClientSettings.Builder createClientSettingsBuilder() {
        ClientSettings.Builder builder = super.createClientSettingsBuilder();
        // With no options, or with a null zzat, the builder is returned exactly as the superclass
        // built it.
        if (getApiOptions() != null && ((Games.GamesOptions) getApiOptions()).zzat != null) {
            builder.c = ((Games.GamesOptions) getApiOptions()).zzat;
        }
        return builder;
    }
}
