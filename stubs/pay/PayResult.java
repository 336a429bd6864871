// Stand-in for the Alipay wrapper's result reader: reads resultStatus out of a result string of
// the form resultStatus={..};memo={..};result={..} ("9000" paid, "8000" pending, other = failed).
package pay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayResult {
	private static final Pattern PART = Pattern.compile("(\\w+)=\\{([^}]*)\\}");

	private final String raw;
	private String resultStatus;

	public PayResult(String raw) {
		this.raw = raw;
	}

	public void parse() {
		if (raw == null) {
			return;
		}
		Matcher m = PART.matcher(raw);
		while (m.find()) {
			if ("resultStatus".equals(m.group(1))) {
				resultStatus = m.group(2);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
