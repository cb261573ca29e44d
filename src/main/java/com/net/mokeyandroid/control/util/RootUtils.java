package com.net.mokeyandroid.control.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 加root权限
 */

public class RootUtils {
    public static final String SU_COMMAND = "su";

    public static final String SH_COMMAND = "sh";

    public static final String EXIT_COMMAND = "exit\n";

    public static final String LINE_BREAK = "\n";

    /**
     *  是否已经root过
     */
    public static boolean isRooted() {
        // Only the exit code matters here: 0 means su started and ran echo, and any failure to
        // start su gives -1.
        return runCommand("echo root", true, false).exitCode == 0;
    }

    /**
     *  以root身份执行 echo root，并返回输出结果
     */
    public static CommandResult execRootCommand() {
        return runCommand("echo root", true, true);
    }


    /**
     *  路径中是否存在su
     */
    public static boolean hasSuBinary() {
        boolean result = false;
        try {
            // Only these two fixed paths are checked, so an su binary elsewhere reports false. Any
            // exception also leaves the result false.
            if (new File("/system/bin/su").exists()
                    || new File("/system/xbin/su").exists()) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
	 * 使用root模式运行代码命令
	 * 
	 * @param command
	 *            执行命令
	 * @param isRoot
	 *            是否使用root
	 * @return 运行结果
	 */
    public static CommandResult runCommand(String command, boolean isRoot) {
        return runCommand(new String[]{command}, isRoot, true);
    }

    /**
     * 使用root模式运行代码命令
     *
     * @param commands
     *            执行命令
     * @param isRoot
     *            是否使用root
     * @return 运行结果
     */
    public static CommandResult runCommand(List<String> commands,
                                           boolean isRoot) {
        // A null list becomes a null array, which returns exitCode -1 without starting a shell.
        return runCommand(commands == null ? null : commands
                        .toArray(new String[] {}), isRoot, true);
    }

    /**
     * 使用root模式运行代码命令
     *
     * @param commands
     *            执行命令
     * @param isRoot
     *            是否使用root
     * @return 运行结果
     */
    public static CommandResult runCommand(String[] commands, boolean isRoot) {
        return runCommand(commands, isRoot, true);
    }

    /**
     * 使用root模式运行代码命令
     *
     * @param command
     *            执行命令
     * @param isRoot
     *            是否使用root
     * @param needOutput
     *            是否需要输出结果
     * @return 运行结果
     */
    public static CommandResult runCommand(String command, boolean isRoot,
                                           boolean needOutput) {
        return runCommand(new String[] { command }, isRoot, needOutput);
    }

    /**
     * 使用root模式运行代码命令
     *
     * @param commands
     *            执行命令
     * @param isRoot
     *            是否使用root
     * @param needOutput
     *            是否需要输出结果
     * @return 运行结果
     */
    public static CommandResult runCommand(List<String> commands,
                                           boolean isRoot, boolean needOutput) {
        return runCommand(commands == null ? null : commands
                        .toArray(new String[] {}), isRoot, needOutput);
    }

    /**
     * 使用root模式运行代码命令
     *
     * @param commands
     *            执行命令
     * @param isRoot
     *            是否使用root
     * @param needOutput
     *            是否需要输出结果
     * @return 运行结果
     */
    public static CommandResult runCommand(String[] commands, boolean isRoot,
                                           boolean needOutput) {
        // Starts at -1, so empty or null input, or a failure before waitFor returns, yields
        // exitCode -1 with null output and errorOutput.
        int result = -1;
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }
        Process process = null;
        DataOutputStream os = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        try {
            process = Runtime.getRuntime().exec(
                    isRoot ? SU_COMMAND : SH_COMMAND);
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped. Each remaining command gets its own newline so the
                // shell runs it as a separate line.
                if (command == null) {
                    continue;
                }
                os.write(command.getBytes());
                os.writeBytes(LINE_BREAK);
                os.flush();
            }
            // The shell keeps reading stdin until told to exit, and os is only closed at the
            // end, so without this line the reads and waitFor below would block forever.
            os.writeBytes(EXIT_COMMAND);
            os.flush();

            // The output is read to its end before waitFor, whether it is wanted or not, so a
            // shell with more output than the pipe holds is not left blocked. When needOutput is
            // false, output and errorOutput stay null and only exitCode is meaningful.
            if (needOutput) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
            }
            successResult = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            errorResult = new BufferedReader(new InputStreamReader(
                    process.getErrorStream()));

            String s;
            // Lines are appended with no separator, so output "a\nb" comes back as "ab".
            while ((s = successResult.readLine()) != null) {
                if (needOutput) {
                    successMsg.append(s);
                }
            }
            while ((s = errorResult.readLine()) != null) {
                if (needOutput) {
                    errorMsg.append(s);
                }
            }
            result = process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs on every path, including after a normal exit, so the process is never left
            // running past this method.
            if (process != null) {
                process.destroy();
            }
        }
        return new CommandResult(result, successMsg == null ? null
                : successMsg.toString(), errorMsg == null ? null
                : errorMsg.toString());
    }

    /**
     * 命令执行结果
     *
     */
    public static class CommandResult {
        /**
         * exitCode is -1 when there were no commands or the process could not be run. output and
         * errorOutput are null when output was not requested.
         */
        public int exitCode;
        public String output;

        public String errorOutput;

        public CommandResult(int exitCode) {
            this.exitCode = exitCode;
        }

        public CommandResult(int exitCode, String output, String errorOutput) {
            this.exitCode = exitCode;
            this.output = output;
            this.errorOutput = errorOutput;
        }
    }

}
