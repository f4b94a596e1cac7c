package chipbar;

/**
 * The views of the events screen's top container: the day chips, the category tabs and the
 * message card.
 */
public final class ChipBinding {
    public final Object chipAll;
    public final Object chipGroup;
    public final Object chipLive;
    public final Object chipToday;
    public final Object chipTomorrow;
    public final Object eventTypeRecycler;
    public final Object messageCard;
    public final Object messageText;

    public ChipBinding(Object chipAll, Object chipGroup, Object chipLive, Object chipToday, Object chipTomorrow,
                       Object eventTypeRecycler, Object messageCard, Object messageText) {
        this.chipAll = chipAll;
        this.chipGroup = chipGroup;
        this.chipLive = chipLive;
        this.chipToday = chipToday;
        this.chipTomorrow = chipTomorrow;
        this.eventTypeRecycler = eventTypeRecycler;
        this.messageCard = messageCard;
        this.messageText = messageText;
    }
}
