package db;

/**
 * Logging options of the download settings; w is the log tag.
 */
public class m_2 {
    public String w;
}
