package com.minonia.nab.vox.sync.engine.parser;

import android.app.Application;
import com.bridato.syncdrive.android.model.util.SyncLogger;
import com.minonia.mockable.java.lang.ThreadUtils;
import java.nio.file.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbgDumpTest {
    static final SyncLogger logger = new SyncLogger(new ThreadUtils(), "");
    @Test public void dump() throws Exception {
        for (int i = 1; i < 12; i++) for (String n : new String[] {"req", "resp"}) {
            Path p = Path.of("/tmp/" + n + i + ".bin");
            if (!Files.exists(p)) continue;
            byte[] b = Files.readAllBytes(p);
            List<String> ev = new ArrayList<>();
            class R extends BaseHandler implements SyncHandler {
                R() { super(DbgDumpTest.logger); }
                public void onStartTag(int code, int page) { ev.add("<" + page + ":" + code); }
                public void onEndTag(int code, int page) { ev.add(">"); }
                public void onText(String t) { ev.add("'" + t + "'"); }
                public void onData(byte[] d) { ev.add("data[" + new String(d).replace("\r\n", "|") + "]"); }
            }
            new WbxmlParser(logger, new R(), CodeTables.primaryPair).parse2(b.length, b);
            System.out.println("DUMP " + n + i + ": " + String.join(" ", ev));
        }
    }
}
