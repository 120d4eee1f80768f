/*
 * Shows saved streams as cards and keeps two lists: streams, which holds everything, and
 * filteredStreams, which holds what is shown and starts as the same list object. getFilter narrows
 * the shown list by title text, color and type, and publishResults swaps in the result, restores
 * the selection and redraws. The selection is kept both as selectedPosition, an index into the
 * shown list, and as selectedStream, the item itself, so restoreSelection can find the index again
 * after filtering or a drag. DragCallback calls moveItem while dragging and restoreSelection after
 * release, and taps go to StreamClickListener and StreamMenuListener.
 */
package app.stream;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.prilario.app.onlineplayer.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class StreamAdapter extends RecyclerView.Adapter implements DragCallback.DragListener, Filterable {

    public interface StreamActionListener{
        void onStreamClick(StreamItem item, int position);
    }

    /**
     * Keeps one card's views and the owning adapter, which the click listeners reach through the
     * holder.
     */
    public class StreamViewHolder extends RecyclerView.ViewHolder{

        public CardView card;
        public ImageView image;
        public TextView title;
        public TextView playingLabel;
        public TextView details;
        public TextView moreButton;
        public final StreamAdapter adapter;

        public StreamViewHolder(View v) {
            super(v);
            adapter = StreamAdapter.this;
            card = (CardView)v.findViewById(R.id.streamCard);
            image = (ImageView)v.findViewById(R.id.streamImage);
            title = (TextView)v.findViewById(R.id.streamTitle);
            playingLabel = (TextView)v.findViewById(R.id.streamPlaying);
            details = (TextView)v.findViewById(R.id.streamDetails);
            moreButton = (TextView)v.findViewById(R.id.streamMore);
        }

        /**
         * getAdapterPosition() gives -1 (NO_POSITION) while the holder is unbound or a pending
         * change is not yet laid out.
         */
        public int position() {
            return getAdapterPosition();
        }
    }

    /**
     * The full list; filtering reads it and never changes it.
     */
    public List<StreamItem> streams;
    /**
     * The list all positions index into. It is the streams object itself when no filter is active,
     * and otherwise a new list from the last filter run.
     */
    public List<StreamItem> filteredStreams;
    /**
     * Empty means no filter. A change to either field has no effect until the filter runs again.
     */
    public String colorFilter = "";
    public String typeFilter = "";

    /**
     * Index into filteredStreams of the playing stream, or -1 for none.
     */
    public int selectedPosition = -1;
    /**
     * The selected item itself, compared with equals, which StreamItem leaves as object identity.
     */
    public StreamItem selectedStream;

    public Context context;

    public StreamActionListener listener;

    /**
     * Swaps only the two streams at the given shown positions, in StreamStore's list and in the
     * shown list, and rewrites streams.json on every call. Then notifyItemMoved is called with both
     * positions.
     */
    public boolean moveItem(int fromPosition, int toPosition) {
        StreamStore s = StreamStore.INSTANCE;

        // indexOf compares by identity here, so the shown items must be the same objects held by
        // StreamStore.INSTANCE; otherwise it returns -1 and the swap throws. Example: store [A, B,
        // C, D] shown as [B, D]; moving 0 to 1 swaps store indices 1 and 3, giving [A, D, C, B].
        Collections.swap(s.streams, s.streams.indexOf(filteredStreams.get(fromPosition)), s.streams.indexOf(filteredStreams.get(toPosition)));
        // If the shown list is the store's list, the swap above already reordered it, and a second
        // swap would undo it.
        if (filteredStreams != s.streams)
            Collections.swap(filteredStreams, fromPosition, toPosition);
        s.saveStreams();
        // Notifies only after both lists agree, so the move animation matches the data.
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        StreamViewHolder holder = (StreamViewHolder)viewHolder;
        final StreamItem s = filteredStreams.get(position);

        // Only the row whose holder.getAdapterPosition() equals selectedPosition shows playingLabel.
        // Others are set to GONE, so recycled views lose it.
        if(selectedPosition == -1)
            holder.playingLabel.setVisibility(View.GONE);
        else if(selectedPosition != holder.getAdapterPosition())
            holder.playingLabel.setVisibility(View.GONE);
        else
            holder.playingLabel.setVisibility(View.VISIBLE);

        // Color.parseColor throws IllegalArgumentException on a string it can't parse, so each
        // stored color must be in a form it accepts.
        holder.image.setBackgroundColor(Color.parseColor(s.color));
        holder.title.setText(s.title);


        // StreamClickListener gets the position used by this bind.
        holder.card.setOnClickListener(new StreamClickListener(holder, s, position));

        // Calendar.getInstance() uses the device's default time zone, so the time shown depends on
        // it.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(s.date);
        List<String> days = new ArrayList<>();
        days.add("Saturday");
        days.add("Sunday");
        days.add("Monday");
        days.add("Tuesday");
        days.add("Wednesday");
        days.add("Thursday");
        days.add("Friday");

        // Calendar.MONTH counts from 0, hence the + 1. No field is zero-padded, so 9 hours 5
        // minutes shows as 9:5. type must not be null, and toUpperCase() uses the default locale.
        String time = String.valueOf(cal.get(Calendar.MONTH) + 1) + "/" +
                        String.valueOf(cal.get(Calendar.DAY_OF_MONTH)) + "/" +
                        String.valueOf(cal.get(Calendar.YEAR)) + " " +
                        String.valueOf(cal.get(Calendar.HOUR_OF_DAY)) + ":" +
                       String.valueOf(cal.get(Calendar.MINUTE)) + "  @  " +
                        s.type.toUpperCase();
        holder.details.setText(time);
        // The playing label takes the stream's own color.
        holder.playingLabel.setTextColor(Color.parseColor(s.color));
        holder.moreButton.setOnClickListener(new StreamMenuListener(holder, position, s));


    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever rows move or the filter changes.
        return (long) position;
    }

    @Override
    public int getItemCount() {
        return filteredStreams.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because the parent only supplies layout params; RecyclerView
        // attaches the view.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_stream_grid, parent, false);
        return new StreamViewHolder(v);
    }

    /**
     * Both lists start as the same object, so moveItem's identity check holds until a filter
     * result is published.
     */
    public StreamAdapter(Context ctx, List<StreamItem> items, StreamActionListener actionListener) {
        context = ctx;
        streams = items;
        filteredStreams = items;
        listener = actionListener;
    }

    // Redraws a row that is no longer selected, so it loses its playing label
    public void deselect(int position) {
        notifyItemChanged(position);
    }

    public void onDataChanged(){

    }

    @Override
    public Filter getFilter() {
        // A new Filter on each call. android.widget.Filter runs performFiltering on a worker
        // thread and publishResults on the UI thread.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // Runs on a worker thread, so the shown list and the selection are left to
                // publishResults.
                List<StreamItem> shown;
                // An empty query with no color or type filter shows all streams.
                if(charSequence.toString().isEmpty() && colorFilter.isEmpty() && typeFilter.isEmpty())
                    shown = streams;
                else {
                    // The title match is a case-insensitive substring, while color and type must
                    // match exactly, case included. For example, query "news" matches the title
                    // "Morning News", but with colorFilter "#FF0000" an item stored as "#ff0000"
                    // is left out. A null query would fail at toString().
                    List<StreamItem> filteredList = new ArrayList<>();
                    for (StreamItem item : streams) {

                        // Four branches cover the four combinations of empty and set filters; an
                        // empty field never restricts.
                        if(colorFilter.isEmpty() && typeFilter.isEmpty())
                        {
                            if(item.title.toLowerCase().contains(charSequence.toString().toLowerCase()))
                                filteredList.add(item);
                        }
                        else if(!colorFilter.isEmpty() && typeFilter.isEmpty())
                        {
                            if((item.title.toLowerCase().contains(charSequence.toString().toLowerCase())) && item.color.equals(colorFilter))
                                filteredList.add(item);
                        }
                        else if(colorFilter.isEmpty() && !typeFilter.isEmpty())
                        {
                            if((item.title.toLowerCase().contains(charSequence.toString().toLowerCase())) && item.type.equals(typeFilter))
                                filteredList.add(item);
                        }
                        else if(!colorFilter.isEmpty() && !typeFilter.isEmpty())
                        {
                            if((item.title.toLowerCase().contains(charSequence.toString().toLowerCase())) && item.color.equals(colorFilter) && item.type.equals(typeFilter))
                                filteredList.add(item);
                        }
                    }
                    shown = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // values always holds the List<StreamItem> built by performFiltering above.
                filteredStreams = (List<StreamItem>)filterResults.values;
                // Restoring before notifyDataSetChanged lets the rebind put the playing label on
                // the new index.
                restoreSelection();
                notifyDataSetChanged();
            }
        };
    }

    // Finds the selected stream's position in the filtered list again
    public final void restoreSelection(){
        // With no selected stream, selectedPosition is left as it is.
        if(selectedStream != null)
        {
            // A selected stream that the shown list doesn't hold leaves selectedPosition at -1.
            selectedPosition = -1;
            for(int i=0; i<filteredStreams.size(); i++)
            {
                // equals is identity for StreamItem, so a copy with the same fields is not found.
                if(selectedStream.equals(filteredStreams.get(i)))
                {
                    selectedPosition = i;
                    break;
                }
            }
        }
    }
}
