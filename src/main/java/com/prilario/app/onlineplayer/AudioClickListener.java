/*
 * Opens a RadioFilterDialog listing the layout's audio tracks when the audio button is tapped,
 * passing the current selection and a new AudioSelectListener. Taps before preparation, or while
 * no tracks are loaded, do nothing.
 */
package com.prilario.app.onlineplayer;

import android.view.View;

import app.stream.RadioFilterDialog;

public class AudioClickListener implements View.OnClickListener {

    public final PlayerLayout playerLayout;

    public AudioClickListener(PlayerLayout playerLayout) {
        this.playerLayout = playerLayout;
    }

    @Override
    public void onClick(View v) {
        if (playerLayout.prepared && !playerLayout.audioTracks.isEmpty()) {
            RadioFilterDialog dialog = new RadioFilterDialog(playerLayout.getContext(), "Audio Input",
                    playerLayout.audioTracks, playerLayout.selectedAudioIndex, new AudioSelectListener(this));
            dialog.show();
        }
    }
}
