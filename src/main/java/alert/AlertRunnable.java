package alert;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.valrerix.permissions.UnityInterface;

/**
 * Shows an alert described by JSON, for example
 * {"title":"Quit?","message":"Progress is saved.","buttons":["Yes","No"]}. Up to three buttons
 * are shown (positive, negative, neutral); the index of the pressed one goes back to Unity
 * through the AlertCallback method. Run it on the UI thread.
 */
public class AlertRunnable implements Runnable {
    private static final int MAX_BUTTONS = 3;

    private final int theme;
    private final String json;
    private final Activity activity;

    /**
     * @param theme the dialog's theme resource, or 0 for the activity's default alert theme
     */
    public AlertRunnable(int theme, String json, Activity activity) {
        this.theme = theme;
        this.json = json;
        this.activity = activity;
    }

    @Override
    public void run() {
        JSONObject alert;
        try {
            alert = new JSONObject(json);
        } catch (JSONException e) {
            Log.w(AlertRunnable.class.getName(), e.getMessage());
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, theme)
                .setTitle(alert.optString("title"))
                .setMessage(alert.optString("message"));
        // BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL are -1, -2 and -3: buttons 0, 1 and 2.
        DialogInterface.OnClickListener onClick = (dialog, which) ->
                UnityInterface.sendUnityMessage(UnityInterface.METHOD_ALERT_CALLBACK, String.valueOf(-1 - which));
        JSONArray buttons = alert.optJSONArray("buttons");
        int count = buttons == null ? 0 : Math.min(buttons.length(), MAX_BUTTONS);
        for (int i = 0; i < count; i++) {
            String label = buttons.optString(i);
            if (i == 0) {
                builder.setPositiveButton(label, onClick);
            } else if (i == 1) {
                builder.setNegativeButton(label, onClick);
            } else {
                builder.setNeutralButton(label, onClick);
            }
        }
        builder.show();
    }
}
