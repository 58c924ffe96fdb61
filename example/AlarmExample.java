/*
 * Loads one alarm file, named by the first argument or example/alarm.xml when none is given, into
 * an AlarmRecord built from a NodeAlarmMessage with message id 1, then prints several of its
 * values. A gzip file is first unpacked into a temporary file that is removed when the JVM exits.
 */
import java.io.File;
import java.nio.file.Files;

import com.nokia.em.bts.rp.master.alarm.AlarmRecord;
import com.nokia.em.bts.rp.master.message.NodeAlarmMessage;
import com.nokia.em.bts.rp.master.tool.XmlCompressUtil;

/**
 * Reads an alarm XML file, plain or gzip-compressed, into an AlarmRecord and prints its main values.
 */
public class AlarmExample {

	public static void main(String[] args) throws Exception {
		File file = new File(args.length > 0 ? args[0] : "example/alarm.xml");
		// decompressAuto returns null for a plain file, so it is called only after the gzip check;
		// it returns the unpacked file.
		if (XmlCompressUtil.isGzipFile(file)) {
			File unpacked = File.createTempFile("alarm", ".xml");
			unpacked.deleteOnExit();
			file = XmlCompressUtil.decompressAuto(file, unpacked);
		}
		AlarmRecord record = new AlarmRecord(new NodeAlarmMessage(1, Files.readString(file.toPath())));
		System.out.println("alarm code:  " + record.getAlarmCode());
		System.out.println("name:        " + record.getAlarmName());
		System.out.println("severity:    " + record.getSeverityLevel());
		System.out.println("description: " + record.getDescription());
		System.out.println("cause:       " + record.getAlarmText().getCause());
		System.out.println("raised at:   " + record.getTimestamp());
		System.out.println("children:    " + record.getChildren().size());
	}
}
