/*
 * Two static stubs: a() always returns zero and b() does nothing.
 */
package android.support.v4.b;

public final class c<E>
{

    public static int a()
    {
        return 0;
    }

    public static void b()
    {
    }

    static 
    {
        new Object();
    }
}
