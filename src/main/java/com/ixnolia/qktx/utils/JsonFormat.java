package com.ixnolia.qktx.utils;

/**
 * 格式化json
 */
public class JsonFormat {

    /**
     * 将没有缩进的json字符串进行格式化成有缩进的json格式
     * 
     * 逐步识别全部json字符\,{,},[,]进行拼接
     * 
     * @param json
     *            格式化前的json字段串
     * @return 格式化后的json字符串
     */
    public static String format(String json) {
        /** 拼接缩进后的json字符串 **/
        StringBuffer sb = new StringBuffer();
        /** 标记缩进级别 **/
        int level = 0;
        /** 遍历json字符串,识别\,{,},[,]进行拼接 **/
        for (int i = 0; i < json.length(); i++) {
            /** current:当前字符 **/
            char current = json.charAt(i);
            /** 当前级别大于0且拼接的字符串最后一个字符是/n **/
            if (level > 0 && '\n' == sb.charAt(sb.length() - 1)) {
                /** 根据级别增加缩进 **/
                sb.append(getLevelStr(level));
            }
            /** 预设当前字符添加\n,级别标记指针为不变 **/
            switch (current) {
            // Characters are handled without regard to quoting, so a comma or bracket inside a
            // string value also breaks the line. Example: {"a":1} becomes "{", newline, tab "a":1,
            // newline, "}".
            case ',':
                sb.append(current + "\n");
                break;
            
            case '{':
            case '[':
                sb.append(current + "\n");
                level++;
                break;
                
            case '}':
            // The closing bracket goes on its own line, indented one level less. A level below
            // zero gives no indent.
            case ']':
                sb.append("\n");
                level--;
                sb.append(getLevelStr(level));
                sb.append(current);
                break;
            
            default:
                sb.append(current);
            }
        }
        return sb.toString();
    }

    /**
     * 根据制定的level返回缩进字符
     * 
     * @param level
     *            缩进级别
     * @return 缩进后的字符
     */
    private static String getLevelStr(int level) {
        StringBuffer buffer = new StringBuffer();
        for (int levelI = 0; levelI < level; levelI++) {
            buffer.append("\t");
        }
        return buffer.toString();
    }
}
