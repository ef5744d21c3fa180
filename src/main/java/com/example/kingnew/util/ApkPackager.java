/*
 * A desktop build script that produces one release APK for each entry in inviteCodes. For each
 * code, main first rewrites a layout XML so one input field shows that code and is disabled, then
 * runs a Gradle release build through cmd.exe, then renames the output so the next build cannot
 * overwrite it. The static packaging flag is shared with a background thread that prints an
 * animated row of dots while the flag is true. Paths use backslashes and are relative, so the
 * script expects Windows and the project root as its working directory.
 */
package com.example.kingnew.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ApkPackager {
    private static final String moduleName;
    private static final String releaseOutputDir;
    private static final String layoutFilePath;

    /**
     * main handles these in array order, and each code also ends up in the renamed APK and JSON
     * file names.
     */
    private static final String[] inviteCodes = {"14354", "36751", "36968", "47439", "69989", "81036", "86021", "97205", "293121", "293122", "293123", "661232", "8602191"};
    /**
     * volatile so the indicator thread sees the changes the main thread makes around each build.
     */
    private static volatile boolean packaging = false;

    static {
        moduleName = "app";
        releaseOutputDir = moduleName+"\\build\\outputs\\apk\\kingnew\\release";
        layoutFilePath = moduleName+"\\src\\main\\res\\layout\\activity_createnewuser_step2.xml";
    }

    public static void main(String[] args) {
        System.out.println("开始打包固定邀请码apk：");
        startProgressIndicator();
        // An exception for one code is printed, and the loop moves on to the next code rather than
        // stopping.
        for( String code : inviteCodes ) {
            System.out.println("邀请码："+code);
            try {
                System.out.println("正在打包...");
                packaging = true;
                injectInviteCode(code);
                buildAndRenameApk(code);
                packaging = false;
            } catch (Exception e) {
                System.out.println("发生错误："+e.getMessage());
                e.printStackTrace();
            }
            System.out.println("邀请码："+code+" apk打包结束！");
        }
        System.out.println("程序执行完毕！");
        // The indicator thread loops forever and is not a daemon, so the JVM would not end without
        // this exit.
        System.exit(0);
    }

    /**
     * 将邀请码注入到布局
     * @param inviteCode 要注入的邀请码
     * @throws Exception
     */
    private static void injectInviteCode(String inviteCode) throws Exception {
        File layoutFile = new File(layoutFilePath);
        InputStream xmlInputStream = new FileInputStream(layoutFile);
        Document doc;
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // 不解析外部实体
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            doc = dBuilder.parse(xmlInputStream);
        } finally {
            xmlInputStream.close();
        }

        // item(1) picks the second ClearableEditText in document order. With fewer than two, item
        // returns null and setAttribute throws a NullPointerException, which main prints for that
        // code.
        Element elem = (Element)doc.getElementsByTagName("com.example.kingnew.myview.ClearableEditText").item(1);
        elem.setAttribute("android:enabled", "false");
        elem.setAttribute("android:text", inviteCode);

        // The layout file is overwritten in place, so after the run it still holds the code from
        // the last iteration.
        OutputStream xmlOutputStream = new FileOutputStream(layoutFile);
        try {
            Result resultStream = new StreamResult(xmlOutputStream);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.transform(new DOMSource(doc), resultStream);
        } finally {
            xmlOutputStream.close();
        }
    }

    /**
     * 编译apk并将邀请码附到apk名称中
     * @param inviteCode 要注入的邀请码
     * @throws Exception
     */
    private static void buildAndRenameApk(String inviteCode) throws Exception {
        Runtime runtime = Runtime.getRuntime();
        runtime.exec("cmd.exe /C cd "+moduleName);
        // redirectErrorStream merges stderr into stdout, so the single read loop below drains both
        // streams and the build cannot stall on a full error pipe.
        Process process = new ProcessBuilder("cmd.exe", "/C", "gradle", "assembleKingnewRelease").redirectErrorStream(true).start();
        BufferedReader inputBuffer = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String s = null;
        while( (s=inputBuffer.readLine()) != null ) {
            System.out.println(s);
        }
        // waitFor is reached only after the output hits end of stream. A nonzero exit aborts this
        // code before any rename.
        if( process.waitFor() != 0 ) {
            throw new Exception("gradle exit code: "+process.exitValue());
        }
        File generatedApk = new File(releaseOutputDir+"\\app-kingnew-release.apk");
        File outputJson = new File(releaseOutputDir+"\\output.json");
        // Renaming keeps each APK from being overwritten by the next build. renameTo returns false
        // without throwing, so a failed APK rename is thrown here and main reports it.
        if( !generatedApk.renameTo(new File(releaseOutputDir+"\\app-kingnew-release-"+inviteCode+".apk")) ) {
            throw new Exception("重命名失败："+generatedApk.getPath());
        }
        outputJson.renameTo(new File(releaseOutputDir+"\\output-"+inviteCode+".json"));
    }

    /**
     * 显示一个简单的进度指示器
     */
    private static void startProgressIndicator() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(true) {
                    if( packaging ) {
                        try {
                            // Prints six dots 200 ms apart, then six backspaces to move the cursor
                            // back, so the next pass redraws over them in a cycle of about 1.2
                            // seconds.
                            for( int i=0; i<6; i++ ) {
                                System.out.print(".");
                                Thread.sleep(200);
                            }
                            for( int i=0; i<6; i++ ) {
                                System.out.print("\b");
                            }
                        } catch (Exception e) {
                            packaging = false;
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }
}
