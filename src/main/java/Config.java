/**
 * Global switch read elsewhere; off by default, so no answers print.
 */
public final class Config {

    // With debug on, each Question prints its right answer.
    public static boolean debug = false;
}
