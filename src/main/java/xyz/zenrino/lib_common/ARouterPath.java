/*
 * Holds one route path string, MAIN_ATY, for the router.
 */
package xyz.zenrino.lib_common;

public class ARouterPath {
    public static final String MAIN_ATY = "/main/aty/main";
}
