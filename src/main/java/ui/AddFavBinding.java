package ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Views of dialog_add_fav: the root RadioGroup (also the group) and its two team buttons.
 */
public final class AddFavBinding {
    public final Object root;
    public final Object group;
    public final Object team1;
    public final Object team2;

    public AddFavBinding(RadioGroup root, RadioGroup group, RadioButton team1, RadioButton team2) {
        this.root = root;
        this.group = group;
        this.team1 = team1;
        this.team2 = team2;
    }
}
