/*
 * Prints the fixed version string 1.2.6 to standard output when run.
 */
package air.com.trinitiandroid.undeadclicker;

public class GetVersionCode
{
    public static void main(String[] args)
    {
        System.out.println("1.2.6");
    }

}
