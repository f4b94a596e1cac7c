package oa;

/** Stands in for the library item (its library is not known) that a c_2 listener is told about. */
public interface b_2 {
}
