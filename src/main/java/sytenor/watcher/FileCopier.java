/*
 * Command-line tool that reads a source folder, a target folder and a name prefix from standard
 * input. It then copies each regular file of the source into one of three density folders under
 * the target. Names lose an @2x or @3x marker and gain the prefix. An existing target file is
 * deleted and recreated before its bytes are copied through file channels.
 */
package sytenor.watcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Objects;
import java.util.Scanner;

/**
 * 按 @2x / @3x 后缀把切图复制到 drawable、drawable-xhdpi、drawable-xxhdpi 目录
 */
public class FileCopier {
    /**
     * Each of the three prompts keeps its empty default when input ends before that line is read.
     */
    public static void main(String[] args) {
        String inputDir = "";
        String outputDir = "";
        String namePrefix = "";
        //      1.  输入位图路径
        System.out.println("请输入切图源路径，按回车结束:");
        Scanner scanner = new Scanner(System.in);
        if (scanner.hasNextLine()) {
            inputDir = scanner.nextLine();
        }
        System.out.println("请输入拷贝路径，按回车结束:");
        if (scanner.hasNextLine()) {
            outputDir = scanner.nextLine();
        }
        System.out.println("请输入文件名前缀，按回车结束，没有前缀直接按回车:");
        if (scanner.hasNextLine()) {
            namePrefix = scanner.nextLine();
        }
        scanner.close();

        //      2.  输出位图路径
        // 创建文件输入对象
        File fileInput = new File(inputDir);
        // Paths are joined with backslashes, so the folder layout follows Windows separators.
        File fileWriteDrawable = new File(outputDir + "\\drawable");
        File fileWriteDrawableXHDPI = new File(outputDir + "\\drawable-xhdpi");
        File fileWriteDrawableXXHDPI = new File(outputDir + "\\drawable-xxhdpi");

        boolean isFileInputOk = fileInput.exists() && fileInput.isDirectory();
        // These checks run before the combined test, so the output folders are created even when
        // the source folder turns out to be invalid.
        boolean isFileWriteDrawableOk = fileWriteDrawable.exists() || fileWriteDrawable.mkdirs();
        boolean isFileWriteDrawableXHDPIOk = fileWriteDrawableXHDPI.exists() || fileWriteDrawableXHDPI.mkdirs();
        boolean isFileWriteDrawableXXHDPIOk = fileWriteDrawableXXHDPI.exists() || fileWriteDrawableXXHDPI.mkdirs();

        // When any folder check fails, the method returns without printing anything.
        if (isFileInputOk && isFileWriteDrawableXHDPIOk && isFileWriteDrawableXXHDPIOk && isFileWriteDrawableOk) {
            String[] names = fileInput.list();
            // list() returns null when the folder cannot be read; both null and an empty listing
            // lead to the nothing-to-copy message.
            if (Objects.nonNull(names) && names.length != 0) {
                System.out.println("共需复制" + names.length + "个文件：");
                for (String name : names) {
                    File src = new File(inputDir + "\\" + name);
                    boolean isCopy = src.isFile();
                    // Entries that are not regular files, such as subfolders, are skipped without
                    // a message.
                    if (!isCopy) continue;

                    String outputPath;
                    if (name.contains("@2x")) {
                        outputPath = fileWriteDrawableXHDPI.getPath() + "\\" + namePrefix + name.replaceAll("@2x", "");
                    } else if (name.contains("@3x")) {
                        outputPath = fileWriteDrawableXXHDPI.getPath() + "\\" + namePrefix + name.replaceAll("@3x", "");
                    } else {
                        outputPath = fileWriteDrawable.getPath() + "\\" + namePrefix + name;
                    }

                    File dst = new File(outputPath);

                    boolean isCover = false;
                    if (dst.exists()) {
                        // isCover only records whether deletion succeeded; if deletion fails the
                        // file still exists, createNewFile below returns false, and no copy or
                        // message for this file follows.
                        isCover = dst.delete();
                    }
                    System.out.println((isCover ? "正在覆盖 " : "正在拷贝 ") + src.getAbsolutePath());
                    try {
                        isCopy = dst.createNewFile();
                    } catch (IOException e) {
                        isCopy = false;
                        e.printStackTrace();
                        System.out.println(name + "拷贝失败，原因是" + e.getMessage());
                    }
                    if (isCopy) {
                        try (FileInputStream fileInputStream = new FileInputStream(src);
                             FileOutputStream fileOutputStream = new FileOutputStream(dst);
                             FileChannel inChannel = fileInputStream.getChannel();
                             FileChannel outChannel = fileOutputStream.getChannel()) {
                            // Copies from position 0 for the source's current size in bytes; any
                            // exception is reported for this file and the loop moves on to the
                            // next.
                            inChannel.transferTo(0, inChannel.size(), outChannel);
                            System.out.println(name + "拷贝成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println(name + "拷贝失败，原因是" + e.getMessage());
                        }
                    }
                }
            } else {
                System.out.println("没有可复制的文件");
            }
        }
    }
}
