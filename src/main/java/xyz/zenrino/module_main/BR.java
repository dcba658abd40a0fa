package xyz.zenrino.module_main;

public class BR {
    public static final int _all = 0;
    public static final int vm = 1;
}
