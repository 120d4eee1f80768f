/*
 * Form for adding or editing a stream, driven by the static mode, editIndex and editingStream that
 * the caller sets before launch. In EDIT mode onCreate fills the type, title, link and color from
 * editingStream. The add button checks the input and returns type, title, link and color, plus the
 * index in EDIT mode, with result code 1, then finishes.
 */
package com.prilario.app.onlineplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.stream.ColorAdapter;
import app.stream.ColorItem;
import app.stream.StreamItem;

import java.util.ArrayList;
import java.util.List;

public class NewStreamActivity extends AppCompatActivity {
    /**
     * These statics keep their values between launches, so the caller must set them every time. In
     * EDIT mode editingStream must be non-null, because onCreate reads its fields.
     */
    public static Mode mode = Mode.NEW;
    public TextView captionText;
    public TextView addButton;
    public RadioGroup typeGroup;
    public EditText titleInput, linkInput;
    public RecyclerView colorsList;
    public ColorAdapter colorAdapter;
    public static int editIndex = 0;
    public static StreamItem editingStream;

    public enum Mode {
        NEW, EDIT
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_new_stream);

        captionText = (TextView) findViewById(R.id.newStreamCaption);

        colorsList = (RecyclerView) findViewById(R.id.colorsRV);
        // Six color swatches per row.
        colorsList.setLayoutManager(new GridLayoutManager(this, 6));
        ((SimpleItemAnimator) colorsList.getItemAnimator()).setSupportsChangeAnimations(false);
        String[] colors = this.getResources().getStringArray(R.array.colors);
        List<ColorItem> colorItems = new ArrayList<>();
        for (String item : colors) {
            colorItems.add(new ColorItem(item));
        }
        // A new stream starts with "#ffffff" selected, an edited one with its stored color. The
        // listener does nothing, because the choice is read from colorAdapter.selectedPosition on
        // submit.
        colorAdapter = new ColorAdapter(this, colorItems, mode == Mode.NEW ? "#ffffff" : editingStream.color, new ColorAdapter.ColorSelectListener() {
            @Override
            public void onColorSelected(ColorItem item, int position) {
            }
        });
        colorsList.setAdapter(colorAdapter);

        typeGroup = (RadioGroup) findViewById(R.id.newStreamType);
        // MP4 is the default. EDIT mode may switch it to the stored type.
        typeGroup.check(R.id.typeMP4);
        titleInput = (EditText) findViewById(R.id.newStreamTitle);
        linkInput = (EditText) findViewById(R.id.newStreamLink);

        if (mode == Mode.EDIT) {
            captionText.setText("Edit Stream");
            final String type = editingStream.type;
            // A stored type other than the three strings keeps MP4 checked.
            switch (type) {
                case "mp4":
                    typeGroup.check(R.id.typeMP4);
                    break;
                case "hls":
                    typeGroup.check(R.id.typeHLS);
                    break;
                case "dash":
                    typeGroup.check(R.id.typeDASH);
                    break;
            }
            titleInput.setText(editingStream.title);
            linkInput.setText(editingStream.link);
        }

        addButton = (TextView) findViewById(R.id.addNewStream);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                String type;
                // Any checked id other than HLS or DASH, including none, maps to "mp4".
                switch (typeGroup.getCheckedRadioButtonId()) {
                    case R.id.typeHLS:
                        type = "hls";
                        break;
                    case R.id.typeDASH:
                        type = "dash";
                        break;
                    default:
                        type = "mp4";
                        break;
                }
                final String title = titleInput.getText().toString();
                final String link = linkInput.getText().toString();

                int selectedPosition = colorAdapter.selectedPosition;
                // -1 means no swatch is selected, which the check below refuses.
                ColorItem color = selectedPosition != -1 ? colorAdapter.colors.get(selectedPosition) : null;
                // Emptiness is tested after trimming, so a title of only spaces is refused too.
                if (title.trim().isEmpty() || link.trim().isEmpty() || color == null) {
                    Toast.makeText(NewStreamActivity.this, "Enter Stream Details", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                // Title and link are trimmed before returning, so MainActivity's duplicate check
                // compares trimmed links.
                intent.putExtra("type", type.trim().toLowerCase());
                intent.putExtra("title", title.trim());
                intent.putExtra("link", link.trim());
                intent.putExtra("color", color.color);
                if (mode == Mode.EDIT) {
                    intent.putExtra("index", editIndex);
                }
                // Result code 1 is the value MainActivity.onActivityResult requires before it
                // reads any extras.
                setResult(1, intent);
                finish();
            }
        });
    }
}
