/*
 * Prints a fixed version name string to standard output when run.
 */
package air.com.samuel.newbornfeeding;

public class GetVersionCode {
	/** 获取当前源代码版本号*/
	public static void main(String[] args) {
		String versionName ="1.0.0";
		System.out.println(versionName);
	}
}
