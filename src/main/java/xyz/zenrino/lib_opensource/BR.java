package xyz.zenrino.lib_opensource;

public class BR {
    public static final int _all = 0;
    public static final int vm = 1;
}
