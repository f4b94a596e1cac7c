package viewmodel;

import androidx.lifecycle.ViewModel;

import events.FragmentNavigator;

/**
 * Shared by the TV screen and its categories list (EventsFragment): the listener that shows a
 * picked category's channels.
 */
public class NavigationViewModel extends ViewModel {
    public FragmentNavigator listener;
}
