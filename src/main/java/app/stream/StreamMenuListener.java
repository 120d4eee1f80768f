/*
 * Opens a popup menu for a stream row and runs the chosen action: edit in NewStreamActivity, copy
 * the link, open it in a browser, play it, or delete it after confirmation. For editing, the
 * adapter's context must be an AppCompatActivity, since it is cast to one to start the activity
 * for a result with request code 1. Delete works on the shown list by index, while edit looks the
 * stream up in the full list.
 */
package app.stream;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.prilario.app.onlineplayer.NewStreamActivity;
import com.prilario.app.onlineplayer.R;

public class StreamMenuListener implements View.OnClickListener {

    public final StreamAdapter.StreamViewHolder holder;

    public final int position;

    public final StreamItem stream;

    public StreamMenuListener(StreamAdapter.StreamViewHolder holder, int position, StreamItem stream) {
        this.holder = holder;
        this.position = position;
        this.stream = stream;
    }

    @Override
    public void onClick(View view) {
        // The menu is anchored to the tapped view and built fresh on each tap.
        PopupMenu popupMenu = new PopupMenu(holder.adapter.context, view);
        // Items come from the stream_menu resource, and their ids are matched in the switch below.
        popupMenu.inflate(R.menu.stream_menu);
        popupMenu.setOnMenuItemClickListener(
                new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.actionEdit:
                                // Edit state goes through static fields of NewStreamActivity, so
                                // they must be set before the activity starts. The index is the
                                // stream's own in the full list, which a filter does not change.
                                NewStreamActivity.mode = NewStreamActivity.Mode.EDIT;
                                NewStreamActivity.editIndex = holder.adapter.streams.indexOf(stream);
                                NewStreamActivity.editingStream = stream;
                                Intent newStreamIntent = new Intent(holder.adapter.context, NewStreamActivity.class);
                                ((AppCompatActivity) holder.adapter.context).startActivityForResult(newStreamIntent, 1);
                                break;
                            case R.id.actionCopyLink:
                                ClipboardManager clipboard = (ClipboardManager) holder.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                                // The clip's label is the stream title and its text is the link.
                                ClipData clip = ClipData.newPlainText(stream.title, stream.link);
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(holder.adapter.context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                                break;
                            case R.id.actionOpenBrowser:
                                Context context = holder.adapter.context;
                                String url = stream.link;
                                if (!TextUtils.isEmpty(url) && !url.contains("://")) {
                                    url = "http://".concat(url);
                                }
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                context.startActivity(intent);
                                break;
                            case R.id.actionPlayStream:
                                // Playing reuses the card's own click handling, so it has the same
                                // effect as tapping the row.
                                holder.card.performClick();
                                break;
                            case R.id.actionDelete:
                                StreamAdapter adapter = holder.adapter;
                                // The holder's position at click time is used, not the captured
                                // one. The dialog text and DeleteClickListener both use this
                                // index of the shown list.
                                int deletePosition = holder.position();
                                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                                builder.setTitle("Delete");
                                // The message shows the title from the shown list at that index,
                                // so it names the row that DeleteClickListener will remove.
                                builder.setMessage("Do you really want to delete?\n\n" + adapter.filteredStreams.get(deletePosition).title);
                                // Confirming removes and saves the stream; closing only redraws
                                // the list.
                                builder.setPositiveButton("Delete", new DeleteClickListener(adapter, deletePosition));
                                builder.setNegativeButton("Close", new CancelClickListener(adapter));
                                builder.show();
                                break;
                            default:
                                break;
                        }
                        // Returning false reports the item click to the menu as not consumed.
                        return false;
                    }
                }
        );
        popupMenu.show();
    }
}
