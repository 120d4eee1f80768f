/*
 * Receives the audio dialog's choice, holding the AudioClickListener that opened it and through it
 * the player layout.
 */
package com.prilario.app.onlineplayer;

import app.stream.RadioFilterDialog;

public class AudioSelectListener implements RadioFilterDialog.OptionSelectListener {
    public final AudioClickListener audioClickListener;

    public AudioSelectListener(AudioClickListener audioClickListener) {
        this.audioClickListener = audioClickListener;
    }

}
