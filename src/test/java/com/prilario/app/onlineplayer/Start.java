/*
 * Launches the app's launcher activity under Robolectric and prints what its first screen shows:
 * the activity's class, whether streams.json is in the app's files directory, the title of each
 * row the streams list has laid out, and the message of any dialog still showing. The activity is
 * found by resolving a MAIN/LAUNCHER intent within the package, so the test follows whatever the
 * manifest declares.
 */
package com.prilario.app.onlineplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Starts the app in its host here: launches the manifest's launcher activity as the launcher
 * would, and prints what its screen shows. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // get(0) throws if the manifest declares no launcher activity; with several, the first one
        // resolved is used.
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(context, launcher.activityInfo.name);
        // setup() takes the activity through create, start, resume and visible, so the screen is
        // laid out before it is read.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();

        System.out.println("Started " + launcher.activityInfo.name);
        File streams = new File(context.getFilesDir(), "streams.json");
        System.out.println(streams + (streams.exists() ? " exists" : " is missing"));
        RecyclerView list = activity.findViewById(R.id.streamsRV);
        // getChildCount counts only the rows currently laid out, not every item in the adapter.
        System.out.println("Streams listed: " + list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.streamTitle)).getText());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        }
    }
}
