package timesync.config;

import db.m_2;

import ee.a_2;
import ee.b_2;
import ee.d_2;
import ee.e_2;
import ee.f_2;
import ee.g_2;
import ee.h_2;
import ee.k_2;

/**
 * Holds fixed settings only; every field is final and set once when the class loads.
 */
public abstract class Config {
    public static final m_2 fetchOptions;

	public static final f_2 fetchMode = f_2.ALL;

	public static final f_2 globalMode = f_2.GLOBAL_OFF;

	public static final g_2 logLevel = g_2.NORMAL;

	public static final b_2 sourceType = b_2.NONE;

	public static final k_2 strategyType = k_2.NONE;

    public static final h_2 sortOrder = h_2.ASC;

    public static final a_2 updatePolicy = a_2.UPDATE_ACCORDINGLY;

	public static final e_2 defaultInstance = new e_2();

	public static final d_2 secondaryInstance = new d_2();

    static {
        // fetchOptions is built in the static block because its field w is set after construction.
        m_2 options = new m_2();
        options.w = "fetch2";
        fetchOptions = options;
    }
}
