/*
 * Hosts the stream list, the embedded player and the toolbar controls. Streams load from
 * StreamStore into a StreamAdapter that receives the store's own list. The search text, the type
 * menu and the color dialog set the adapter's filters and refilter it. Adding and editing go
 * through NewStreamActivity: its static fields are set before launch, and its result comes back in
 * onActivityResult, which changes the store and notifies the adapter. playerExpanded tracks
 * whether the player fills the screen in landscape or sits shrunk in portrait.
 */
package com.prilario.app.onlineplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.stream.ColorFilterDialog;
import app.stream.DragCallback;
import app.stream.PlaybackCallbacks;
import app.stream.SpacingDecoration;
import app.stream.StreamAdapter;
import app.stream.StreamItem;
import app.stream.StreamStore;

import b.t.w;

import c.f.b.b.a.h;
import c.f.b.b.e.a.by1;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class MainActivity extends AppCompatActivity {

    /**
     * Built over StreamStore.INSTANCE.streams itself. Its filteredStreams may be that same list or
     * a separate filtered one, and onActivityResult tells the two apart by reference.
     */
    public StreamAdapter streamAdapter;
    public RecyclerView streamsList;
    public SpacingDecoration itemDecoration;
    public PlayerLayout playerLayout;
    public FrameLayout playerContainer;
    public LinearLayout newStreamButton;
    public TextView openMenuButton;
    public EditText searchField;
    public TextView streamTypeText;
    public ImageView colorImage;
    /**
     * True while the player fills the screen in landscape. onBackPressed reads it to collapse the
     * player instead of leaving the activity.
     */
    public boolean playerExpanded = false;
    /**
     * Empty means no color filter. It is passed to ColorFilterDialog as the current choice and
     * replaced by whatever color the dialog reports.
     */
    public String selectedColor = "";

    //AdMob intersitial ad
    public h interstitialAd;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is what NewStreamActivity sets once its form passes validation. A back
        // press there yields RESULT_CANCELED (0), so nothing changes. The request code is never
        // checked.
        if (resultCode == 1 && data != null) {
            final String type = data.getStringExtra("type");
            final String title = data.getStringExtra("title");
            final String link = data.getStringExtra("link");
            // New and edited items both get the current time, so an edit also replaces the item's
            // stored time.
            final long time = Calendar.getInstance().getTimeInMillis();
            final String color = data.getStringExtra("color");
            StreamItem streamItem = new StreamItem(type, title, link, time, color);
            // NewStreamActivity adds the index extra only in EDIT mode, so its presence selects
            // the update path.
            if (data.hasExtra("index")) {
                int editIndex = data.getIntExtra("index", 0);
                // The edited row's position in the shown list, which is the full list when
                // nothing is filtered
                int shownIndex = streamAdapter.filteredStreams.indexOf(NewStreamActivity.editingStream);
                // The list and the player are touched only when the store reports that the update
                // succeeded.
                if (StreamStore.INSTANCE.updateStream(editIndex, streamItem)) {
                    // This is a reference comparison. When the adapter shows the store's own list,
                    // that list is left alone here. Only a separate filtered list gets the new
                    // item placed at shownIndex.
                    if (streamAdapter.filteredStreams != StreamStore.INSTANCE.streams)
                        streamAdapter.filteredStreams.set(shownIndex, streamItem);
                    Toast.makeText(this, "Stream updated", Toast.LENGTH_SHORT).show();
                    // The selection is held as an object, so it is moved to the replacement item
                    // before restoreSelection runs.
                    if (streamAdapter.selectedStream == NewStreamActivity.editingStream)
                        streamAdapter.selectedStream = streamItem;
                    streamAdapter.restoreSelection();
                    this.streamAdapter.notifyItemRangeChanged(shownIndex, 1);
                    // If the edited row is the selected one, the player gets the new item, for
                    // example with a changed title or link.
                    if (shownIndex == this.streamAdapter.selectedPosition)
                        this.playerLayout.setStream(streamItem);
                    if (interstitialAd.a()) {
                        interstitialAd.a.c();
                    }
                } else {
                    Toast.makeText(this, "Stream updating failed", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Duplicates are found by exact, case-sensitive link equality across every stored
                // stream, not only the ones shown. The link arrives already trimmed.
                boolean exist = false;
                for (StreamItem item :StreamStore.INSTANCE.streams) {
                    if (streamItem.link.equals(item.link)) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    StreamStore.INSTANCE.streams.add(streamItem);
                    // saveStreams runs straight after the add, before the adapter is told about
                    // it.
                    StreamStore.INSTANCE.saveStreams();
                }
                if (!exist) {
                    Toast.makeText(this, "Stream added to list", Toast.LENGTH_SHORT).show();
                    this.streamAdapter.restoreSelection();
                    final StreamAdapter streamAdapter = this.streamAdapter;
                    int filteredSize = streamAdapter.filteredStreams.size();
                    // The new row is reported as one insertion at the current size of the shown
                    // list, not as a full refresh.
                    streamAdapter.notifyItemRangeInserted(filteredSize, 1);
                    if (interstitialAd.a()) {
                        interstitialAd.a.c();
                    }
                } else {
                    Toast.makeText(this, "Stream already exists", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the player is expanded, back shrinks it to portrait instead of finishing the
        // activity.
        if (playerExpanded) {
            this.shrink();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Context context = this.getApplicationContext();
        by1.a().a(context, "ca-app-pub-0000000000000000~0000000000", null);

        //Inter Ads
        interstitialAd = new h(this);
        interstitialAd.a("ca-app-pub-0000000000000000/0000000000");
        c.f.b.b.a.d adRequest = new c.f.b.b.a.d.a_2().a();
        interstitialAd.a.a(adRequest.a);

        //No internet dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("No Internet");
        builder.setMessage("Please connect to internet and try again.");
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Try Again shows the same dialog again while w.e() returns false, so it keeps
                // coming back until w.e() returns true or Close is pressed. Once w.e() is true, a
                // new ad request is made only when interstitialAd.a() returns false.
                if (!w.e()) {
                    builder.show();
                } else {
                    if (!interstitialAd.a()) {
                        h interstitialAd = MainActivity.this.interstitialAd;
                        c.f.b.b.a.d adRequest = new c.f.b.b.a.d.a_2().a();
                        interstitialAd.a.a(adRequest.a);
                    }
                }
            }
        };
        builder.setPositiveButton("Try Again", listener);
        // A null listener still dismisses the dialog and leaves the activity running.
        builder.setNegativeButton("Close", null);
        // This check runs once at start. Row clicks check w.e() again on their own.
        if (!w.e()) {
            builder.show();
        }

        //Load Banner Ads
        AdView adView = (AdView) findViewById(R.id.adViewBanner);
        c.f.b.b.a.d adRequest2 = new c.f.b.b.a.d.a_2().a();
        adView.a(adRequest2);

        // Must run before the adapter is built, because the adapter receives
        // StreamStore.INSTANCE.streams itself.
        StreamStore.INSTANCE.loadStreams(this);
        itemDecoration = new SpacingDecoration(155, 25);

        streamsList = (RecyclerView) findViewById(R.id.streamsRV);
        streamsList.setSaveEnabled(true);
        streamsList.setSaveEnabled(true);
        streamsList.setHasFixedSize(true);
        ((SimpleItemAnimator) streamsList.getItemAnimator()).setSupportsChangeAnimations(false);
        streamsList.addItemDecoration(itemDecoration);
        streamsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        streamAdapter = new StreamAdapter(this, StreamStore.INSTANCE.streams, new StreamAdapter.StreamActionListener() {
            @Override
            public void onStreamClick(StreamItem item, int position) {
                // Row clicks do nothing while w.e() returns false.
                if (!w.e()) {
                    return;
                }
                // On every click, including a click on the current stream, the player is hidden
                // and reset first, then given the clicked item and prepared.
                playerLayout.hideContent();
                playerLayout.resetPlayer();
                playerLayout.setStream(item);
                playerLayout.prepareStream();
                if (interstitialAd.a()) {
                    interstitialAd.a.c();
                }
            }
        });
        streamsList.setAdapter(streamAdapter);

        DragCallback dragCallback = new DragCallback(this, streamAdapter);
        // ItemTouchHelper routes touch gestures on the list to DragCallback, which holds the
        // adapter.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(streamsList);

        playerContainer = (FrameLayout) findViewById(R.id.playerLayoutContainer);

        playerLayout = (PlayerLayout) findViewById(R.id.playerLayout);
        playerLayout.setPlayerListener(new PlaybackCallbacks() {
            @Override
            public void onClose() {
                super.onClose();
                // Closing collapses the player back to the small portrait layout.
                shrink();
            }

            @Override
            public void onFullScreen() {
                super.onFullScreen();
                // Setting this makes the next back press call shrink instead of leaving.
                playerExpanded = true;
                // The container grows to fill its parent. shrink later restores the fixed height.
                playerContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                playerLayout.setControlsVisibility(false, true, true, true, true, true);
                MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        });
        newStreamButton = (LinearLayout) findViewById(R.id.newStreamButton);
        newStreamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NewStreamActivity reads these static fields in its onCreate, so they must be set
                // before the launch. NEW mode goes with a blank StreamItem and index 0.
                NewStreamActivity.Mode mode1 = NewStreamActivity.Mode.NEW;
                StreamItem streamItem = new StreamItem();
                NewStreamActivity.mode = mode1;
                NewStreamActivity.editIndex = 0;
                NewStreamActivity.editingStream = streamItem;
                // Request code 1 is passed, but onActivityResult looks only at the result code.
                MainActivity.this.startActivityForResult(new Intent(MainActivity.this, NewStreamActivity.class), 1);
            }
        });
        openMenuButton = (TextView) findViewById(R.id.openMenu);
        openMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                PopupMenu popupMenu = new PopupMenu(MainActivity.this, it);
                popupMenu.inflate(R.menu.main_menu);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Intent intent;
                        // Every item, including an unknown id, is reported as handled.
                        switch (item.getItemId()) {
                            case R.id.actionAbout:
                                intent = new Intent(MainActivity.this, AboutActivity.class);
                                startActivity(intent);
                                return true;
                            case R.id.actionRate:
                                final String appPackageName = getPackageName();
                                // The market: scheme asks a store app to open the details page of
                                // this package.
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                                startActivity(intent);
                                return true;
                            default:
                                return true;
                        }
                    }
                });
                popupMenu.show();
            }
        });
        searchField = (EditText) findViewById(R.id.searchStreams);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed before filtering, so leading or trailing spaces never change
                // the matches.
                streamAdapter.getFilter().filter(s.toString().trim());
            }
        });
        streamTypeText = (TextView) findViewById(R.id.selectStreamType);
        streamTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                PopupMenu popupMenu = new PopupMenu(MainActivity.this, it);
                popupMenu.inflate(R.menu.stream_type_menu);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The item's title becomes the label. typeFilter gets the same lowercase
                        // type string that NewStreamActivity stores, or an empty string for all
                        // types.
                        streamTypeText.setText(item.getTitle());
                        switch (item.getItemId()) {
                            case R.id.actionStreamAll:
                                streamAdapter.typeFilter = "";
                                break;
                            case R.id.actionStreamDASH:
                                streamAdapter.typeFilter = "dash";
                                break;
                            case R.id.actionStreamHLS:
                                streamAdapter.typeFilter = "hls";
                                break;
                            case R.id.actionStreamMP4:
                                streamAdapter.typeFilter = "mp4";
                                break;
                        }
                        // The search is cleared and the adapter refiltered with empty text, so
                        // only the new type filter decides what shows.
                        searchField.setText("");
                        searchField.findFocus();
                        streamAdapter.getFilter().filter("");
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
        colorImage = (ImageView) findViewById(R.id.selectStreamColor);
        colorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorFilterDialog.ColorFilterListener listener = new ColorFilterDialog.ColorFilterListener() {
                    @Override
                    public void onColorSelected(String color) {
                        selectedColor = color;
                        streamAdapter.colorFilter = color;

                        // As with the type menu, a new color clears the search and refilters with
                        // empty text.
                        searchField.setText("");
                        searchField.findFocus();
                        streamAdapter.getFilter().filter("");
                        RequestBuilder<Drawable> requestBuilder;

                        // Color.parseColor throws IllegalArgumentException for text it cannot
                        // parse, so any non-empty color from the dialog must be a color string
                        // such as "#ff0000".
                        if (!color.isEmpty()) {
                            // Both stops of the gradient are the same color, so it draws a solid
                            // swatch.
                            int[] colors = {Color.parseColor(color), Color.parseColor(color)};
                            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
                            colorImage.setImageDrawable(gradient);
                            requestBuilder = Glide.with(MainActivity.this).load(gradient);
                        } else {
                            // An empty color means no filter, and the swatch shows the rainbow
                            // drawable instead.
                            Integer rainbow = R.drawable.rainbow;
                            requestBuilder = Glide.with(MainActivity.this).load(rainbow);
                        }
                        // Either drawable fades in over 1000 ms.
                        DrawableCrossFadeFactory drawableCrossFadeFactory = new DrawableCrossFadeFactory.Builder(1000).build();
                        requestBuilder = requestBuilder.transition(DrawableTransitionOptions.with(drawableCrossFadeFactory));
                        requestBuilder.into(colorImage);
                    }
                };
                new ColorFilterDialog(MainActivity.this, selectedColor, listener).show();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused whenever the activity leaves the foreground.
        playerLayout.pausePlayback();
    }

    /**
     * Collapses the player. It is called from onBackPressed while expanded and from the player's
     * close callback.
     */
    public final void shrink() {
        playerExpanded = false;
        Resources rs = getResources();
        // Converts 225 dp to pixels for this screen, for example 450.0 at density 2.0. The cast
        // then truncates any fraction to an int height.
        float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                225f, rs.getDisplayMetrics());
        int height = (int) pixels;
        playerContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        playerLayout.setControlsVisibility(true, true, true, true, false, false);
        // Portrait is held until onFullScreen expands the player to landscape again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }
}
