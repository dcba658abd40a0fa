/*
 * One static string of numbered paragraphs separated by blank lines, shown as the message of the
 * policy dialog.
 */
package xyz.zenrino.module_main.ui.activity;

/**
 * The privacy policy that the first-launch notice shows.
 */
public class PrivacyPolicy {
    public static String text = "本应用是一款乐器调音器。\n\n"
            + "1. 麦克风：本应用申请录音权限，仅用于在本机上实时识别音高。录音不会被保存，也不会被上传或发送给任何人。\n\n"
            + "2. 个人信息：本应用不收集、不存储、不分享任何个人信息，不包含广告与第三方统计。\n\n"
            + "3. 本地设置：本应用只在本机保存“是否已同意本协议并授权录音”这一项设置。\n\n"
            + "4. 您可以随时在系统设置中关闭录音权限；关闭后本应用无法调音。";
}
