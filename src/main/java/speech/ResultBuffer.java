/*
 * Abstract holder for a public char buffer, with an enum naming three result states.
 */
package speech;

public abstract class ResultBuffer {

	/**
	 * 结果状态
	 *
	 */
	public enum ResultState {
		noResult,
		hasResult,
		resultOver
	}

	public char[] buffer = null;
	
	public ResultBuffer(){
		
	}
	
}
