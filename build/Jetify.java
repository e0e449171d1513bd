// Build helper (run with the JDK's single-file launcher by build/resources.sh): rewrites AARs built
// on the old Android support library to androidx with Jetifier. Args: <out dir> <aar>...
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> mappings = new HashSet<>();
        // Arguments from index 1 on are the input AARs, because index 0 is the output directory;
        // with only that one argument the set stays empty.
        for (int i = 1; i < args.length; i++) {
            File from = new File(args[i]);
            // Each output keeps the input's file name under the output directory, so lib/a.aar is
            // written as <out dir>/a.aar, and two inputs with the same name map to the same output
            // file.
            mappings.add(new FileMapping(from, new File(args[0], from.getName())));
        }
        // Jetifier's default configuration is loaded once, and one processor transforms all the
        // mappings in a single call.
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
                .transform2(mappings, true, false);
    }
}
