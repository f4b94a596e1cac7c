/*
 * Dialog that invites the user to open a stored link and also offers later and don't-show-again
 * choices. onCreate inflates the layout and checks that the card and the three buttons exist. It
 * then wires them and the root to DialogActionClickListener with codes 0 to 4, and those listeners
 * call back into dismiss or openTelegram.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.material.card.MaterialCardView;
import com.fendabex.live.activities.MainActivity;

import app.player.IdRes;
import app.player.LayoutRes;

import layouts.ContentBinding;

import views.ViewFinder;

public final class TelegramDialog extends Dialog {
    /**
     * URI opened by openTelegram; it is parsed only when that method runs.
     */
    public final String link;
    public static final int INITIAL_STATE = 0;
    public ContentBinding binding;

    public TelegramDialog(MainActivity activity, String link) {
        super(activity);
        this.link = link;
    }

    /**
     * Dismisses first, then asks the system for any activity that can view the URI. When none
     * exists, the resulting ActivityNotFoundException becomes a short toast instead of a crash.
     */
    public final void openTelegram() {
        try {
            dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "Telegram not installed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated with no parent and later cast to RelativeLayout, so the layout's root must be
        // that type.
        View root = getLayoutInflater().inflate(LayoutRes.dialog_telegram, null, false);
        int id = IdRes.card_view;
        MaterialCardView cardView = (MaterialCardView) ViewFinder.findChildViewById(root, id);
        if (cardView != null) {
            id = IdRes.donot_show_btn;
            Button dontShowButton = (Button) ViewFinder.findChildViewById(root, id);
            if (dontShowButton != null) {
                id = IdRes.join_tg_btn;
                Button joinButton = (Button) ViewFinder.findChildViewById(root, id);
                if (joinButton != null) {
                    id = IdRes.later_btn;
                    Button laterButton = (Button) ViewFinder.findChildViewById(root, id);
                    if (laterButton != null) {
                        this.binding = new ContentBinding((RelativeLayout) root, cardView, dontShowButton, joinButton, laterButton, 14);
                        // Code 0 on the later button and code 1 on the backdrop dismiss the
                        // dialog. Code 2 on the join button and code 3 on the card open the link.
                        // Code 4 on the don't-show button saves a timestamp and then dismisses.
                        setContentView((RelativeLayout) root);
                        ((Button) binding.laterBtn).setOnClickListener(new DialogActionClickListener(this, 0));
                        ((RelativeLayout) binding.root).setOnClickListener(new DialogActionClickListener(this, 1));
                        ((Button) binding.joinTgBtn).setOnClickListener(new DialogActionClickListener(this, 2));
                        ((MaterialCardView) binding.cardView).setOnClickListener(new DialogActionClickListener(this, 3));
                        ((Button) binding.donotShowBtn).setOnClickListener(new DialogActionClickListener(this, 4));
                        return;
                    }
                }
            }
        }
        // Names the first missing view, because id holds the ID being looked up when a check
        // fails.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
