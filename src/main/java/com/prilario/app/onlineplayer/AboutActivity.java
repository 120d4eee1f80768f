/*
 * Shows the about screen, whose title joins the app name, " v" and the installed version name read
 * from the package manager. getVersionName returns an empty string when the package name is null
 * or blank, or when the lookup throws NameNotFoundException.
 */
package com.prilario.app.onlineplayer;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;

public class AboutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView aboutTitle = (TextView) findViewById(R.id.aboutTitle);
        aboutTitle.setText(new StringBuilder().append(getText(R.string.app_name)).append(" v").append(getVersionName()).toString());
    }

    private String getVersionName() {
        final String packageName = Utils.getApp().getPackageName();
        // isSpace starts true, so null and empty names count as blank. The loop stops at the first
        // character that is not whitespace.
        boolean isSpace = true;
        if (packageName != null) {
            for (int i = 0, len = packageName.length(); i < len; ++i) {
                if (!Character.isWhitespace(packageName.charAt(i))) {
                    isSpace = false;
                    break;
                }
            }
        }
        if (isSpace) return "";
        try {
            PackageInfo pi = Utils.getApp().getPackageManager()
                    .getPackageInfo(packageName, 0);
            // The name comes from a lookup of the app's own package with no flags. A null
            // PackageInfo yields null rather than an empty string.
            return pi == null ? null : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
