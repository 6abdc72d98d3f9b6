package cz.mivonex.memo;

import java.io.IOException;
import java.io.Writer;

/**
 * 将XML属性、普通内容和CDATA内容写入Writer。
 */
public interface XmlContentWriter {
    /**
     * 格式化属性
     * @param attribute 属性
     * @param writer Writer
     * @throws IOException IO异常。
     */
    void writeAttribute(String attribute, Writer writer) throws IOException;

    /**
     * 格式化普通内容
     * @param content 文字内容
     * @param writer Writer
     * @throws IOException IO异常。
     */
    void writeContent(String content, Writer writer) throws IOException;

    /**
     * 格式化CDATA内容
     * @param cdata 文字内容
     * @param writer Writer
     * @throws IOException IO异常。
     */
    void writeCData(String cdata, Writer writer) throws IOException;
}
