/*
 * Shows the stored alarms as rows. Callers hand whole lists to ListAdapter's submitList, and
 * DIFF_CALLBACK works out which rows moved, changed or vanished so that only those are redrawn.
 * Row clicks go to the one listener set with setOnItemClickListener, which receives the model
 * behind the tapped row.
 */
package com.dalvolia.speedlimitalarm.gfgroomdatabase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvolia.speedlimitalarm.R;

/**
 * Rows of the speed alarm list: the limit with its unit, the sound and the seconds.
 */
public class CourseRVAdapter extends ListAdapter<CourseModal, CourseRVAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(CourseModal model);
    }

    private final LayoutInflater inflater;
    private OnItemClickListener listener;

    public CourseRVAdapter(Context context) {
        super(DIFF_CALLBACK);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Rows are the same alarm when their ids match; for example, an edited row with id 4 keeps its
     * place and is only rebound.
     */
    private static final DiffUtil.ItemCallback<CourseModal> DIFF_CALLBACK = new DiffUtil.ItemCallback<CourseModal>() {
        @Override
        public boolean areItemsTheSame(@NonNull CourseModal oldItem, @NonNull CourseModal newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull CourseModal oldItem, @NonNull CourseModal newItem) {
            // Compares the five text fields shown or stored here; each must be non-null on the old
            // item, or equals throws. playSound is not compared.
            return oldItem.getCourseName().equals(newItem.getCourseName())
                    && oldItem.getCourseDescription().equals(newItem.getCourseDescription())
                    && oldItem.getCourseDuration().equals(newItem.getCourseDuration())
                    && oldItem.getSoundDuration().equals(newItem.getSoundDuration())
                    && oldItem.getCheckActive().equals(newItem.getCheckActive());
        }
    };

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(inflater.inflate(R.layout.room_course_rv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CourseModal model = getItem(position);
        // A row for ("60", "Beep", "km/h", "3") reads "60 km/h", "Beep" and "3 s".
        holder.courseName.setText(model.getCourseName() + " " + model.getCourseDuration());
        holder.courseDescription.setText(model.getCourseDescription());
        holder.courseDuration.setText(model.getSoundDuration() + " s");
    }

    public CourseModal getCourseAt(int position) {
        return getItem(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView courseName, courseDescription, courseDuration;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            courseName = itemView.findViewById(R.id.idTVCourseName);
            courseDescription = itemView.findViewById(R.id.idTVCourseDescription);
            courseDuration = itemView.findViewById(R.id.idTVCourseDuration);
            // The click handler is set once per holder and looks up the position at click time,
            // because a holder is reused for other rows.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // NO_POSITION means the row was removed or is waiting for layout, so the click is
                // dropped.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(getItem(position));
                }
            });
        }
    }
}
