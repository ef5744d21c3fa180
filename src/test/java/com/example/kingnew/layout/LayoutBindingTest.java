/*
 * Checks each generated ButterKnife view binder under src/main/java against real layouts.
 * binders() finds the binder sources and gives each one its own run. bindsToALayoutOfItsClass
 * reads the layout names from the source of the bound class and of subclasses in the same
 * directory. It inflates those layouts one at a time into a fresh Robolectric activity and passes
 * as soon as one binds without a runtime exception. The source paths are relative, so they resolve
 * against the working directory the tests start in.
 */
package com.example.kingnew.layout;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import butterknife.ButterKnife;
import me.kingnew.zz.R;

/**
 * Every ButterKnife binder finds all its views, of the right types, in a layout that its class inflates
 * (the layouts named in the class's own source file).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LayoutBindingTest {

    private static final Path SOURCES = Paths.get("src/main/java");
    private final Path binder;

    public LayoutBindingTest(String name, Path binder) {
        this.binder = binder;
    }

    @Parameters(name = "{0}")
    public static List<Object[]> binders() throws Exception {
        List<Object[]> binders = new ArrayList<>();
        try (Stream<Path> files = Files.walk(SOURCES)) {
            // Sorting keeps the run order stable. Each parameter pair is the bare file name, which
            // the {0} pattern shows as the test name, and the full path used to find the class and
            // its siblings.
            files.filter(p -> p.getFileName().toString().endsWith("$$ViewBinder.java")).sorted()
                    .forEach(p -> binders.add(new Object[]{p.getFileName().toString(), p}));
        }
        return binders;
    }

    @Test
    public void bindsToALayoutOfItsClass() throws Exception {
        // Worked example: src/main/java/com/x/Foo$Bar$$ViewBinder.java gives className
        // com.x.Foo$Bar$$ViewBinder, outer Foo.java (the text before the first $), targetName
        // com.x.Foo$Bar and packageName com.x. with its trailing dot.
        String className = SOURCES.relativize(binder).toString().replace(File.separatorChar, '.').replace(".java", "");
        String outer = binder.getFileName().toString().split("\\$")[0] + ".java";
        String outerName = outer.replace(".java", "");
        String targetName = className.substring(0, className.length() - "$$ViewBinder".length());
        String packageName = className.substring(0, className.lastIndexOf('.') + 1);
        // Maps each layout name to the class that inflates it. A layout named in several files
        // keeps its first position but takes the class of the last file read.
        Map<String, String> layouts = new LinkedHashMap<>();
        // Starts as the binder's own class and is replaced by each subclass found. An abstract
        // target is therefore bound into the last subclass listed, and Files.list gives no set
        // order.
        String concrete = targetName;
        try (Stream<Path> siblings = Files.list(binder.getParent())) {
            for (Path file : (Iterable<Path>) siblings::iterator) {
                if (!Files.isRegularFile(file)) {
                    continue;
                }
                String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                // An abstract base binds the views of the layouts its subclasses inflate, into those subclasses.
                boolean own = file.getFileName().toString().equals(outer);
                // The trailing space keeps a class named Foo from matching a file that extends
                // FooBase.
                if (own || text.contains("extends " + outerName + " ")) {
                    String target = own ? targetName : packageName + file.getFileName().toString().replace(".java", "");
                    concrete = own ? concrete : target;
                    Matcher m = Pattern.compile("R\\.layout\\s*\\.(\\w+)").matcher(text);
                    while (m.find()) {
                        layouts.put(m.group(1), target);
                    }
                }
            }
        }
        Class<?> binderClass = Class.forName(className);
        List<String> failures = new ArrayList<>();
        for (String layout : layouts.keySet()) {
            Class<?> targetClass = Class.forName(layouts.get(layout));
            // allocateInstance cannot create an abstract class, so layouts found in an abstract
            // base are bound into the concrete subclass instead.
            if (Modifier.isAbstract(targetClass.getModifiers())) {
                targetClass = Class.forName(concrete);
            }
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // A name found in source with no R.layout field throws NoSuchFieldException. That
            // fails the whole test rather than being recorded.
            activity.setContentView(R.layout.class.getField(layout).getInt(null));
            View root = activity.getWindow().getDecorView();
            try {
                @SuppressWarnings("unchecked")
                ButterKnife.ViewBinder<Object> viewBinder = (ButterKnife.ViewBinder<Object>) binderClass.newInstance();
                viewBinder.bind(ButterKnife.Finder.VIEW, allocate(targetClass), root);
                // One layout that binds is enough, since a class may inflate several layouts and
                // its binder fits only some of them.
                return;
            } catch (RuntimeException e) {
                // A missing or wrongly typed view surfaces as a RuntimeException from the binder.
                // Its message is kept so the final failure lists why each layout was refused.
                failures.add(layout + ": " + e.getMessage());
            }
        }
        assertTrue("no layout binds: " + failures, false);
    }

    /**
     * Creates the target without running any constructor, so no field is set and only the binder
     * writes into it. sun.misc.Unsafe is reached by reflection on its theUnsafe field.
     */
    private static Object allocate(Class<?> type) throws Exception {
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Object theUnsafe = unsafe.get(null);
        return theUnsafe.getClass().getMethod("allocateInstance", Class.class).invoke(theUnsafe, type);
    }
}
