package app.util3;

import app.common.AppUtils2;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FlexibleDate extends Date implements Serializable {
    private static List parsers;

    public FlexibleDate(long time) {
        super(time);
    }

    public static FlexibleDate parse(String text) {
        // Parsers are tried in list order and the first non-null date wins.
        for (DateParser parser : (List<DateParser>) getParsers()) {
            Date date = parser.parse(text);
            if (date != null) {
                return new FlexibleDate(date.getTime());
            }
        }
        // Null when no pattern matches; null text also gives null, because each parser swallows
        // the exception.
        return null;
    }

    /**
     * Built on first use and kept in the static field for all later calls.
     */
    private static List getParsers() {
        List list = parsers;
        if (list != null) {
            return list;
        }
        List arrayList = new ArrayList();
        parsers = arrayList;
        // MM/dd/yyyy and yyyy-MM-dd are read in the device time zone, the two timestamp forms in
        // UTC.
        arrayList.add(new DateParser("MM/dd/yyyy", true));
        // DateFormat.parse only needs a matching prefix, so the fuller pattern must come first, or
        // the shorter one would drop milliseconds and offset.
        parsers.add(new DateParser("yyyy-MM-dd'T'kk:mm:ss.SSSZ", false));
        parsers.add(new DateParser("yyyy-MM-dd'T'kk:mm:ss", false));
        // Last, since it would also match the date prefix of either timestamp.
        parsers.add(new DateParser("yyyy-MM-dd", true));
        return parsers;
    }

    @Override
    public String toString() {
        // Always UTC with the US locale; kk counts hours 1 to 24, so midnight prints as 24.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss.SSSZ", AppUtils2.getUsLocale());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(this);
    }

    private static class DateParser {
        private DateFormat format;

        public DateParser(String pattern, boolean localTimeZone) {
            this.format = new SimpleDateFormat(pattern, Locale.US);
            if (localTimeZone) {
                this.format.setTimeZone(TimeZone.getDefault());
            } else {
                this.format.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
        }

        public Date parse(String text) {
            try {
                // Any exception, not just ParseException, counts as no match.
                return this.format.parse(text);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
