package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * An event card of EventAdapter, which the countdown writes into: the label, the live animation,
 * and the start's date and time, hidden while live. stateId counts the
 * card's binds, so that the timers of an earlier bind stop.
 */
public final class CountdownHost extends RecyclerView.ViewHolder {
    public int stateId;
    public TextView label;
    public LottieAnimationView animation;
    public TextView date;
    public TextView time;
    public TextView title;
    public TextView homeTeam;
    public TextView awayTeam;

    public CountdownHost(View itemView) {
        super(itemView);
    }
}
