/*
 * Parses an XML stream, decoded with the named charset, into a DOM document, then walks every
 * element of one tag name with a cursor. loadIS must run first. SelectNodeToList picks the
 * elements and rewinds, QueryNode moves the cursor, and GetValueByName reads a child of the
 * element under it.
 */
package com.sylelin.softmusic;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.NoSuchElementException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads an XML document and walks the elements of one name, one at a time.
 */
public class MyXml {
	private Document m_Document = null;
	private NodeList m_NodeList = null;  //选中的节点
	/**
	 * -1 sits before the first element, so the first QueryNode(false) lands on 0.
	 */
	private int      m_nCurrentIndex = -1;  //当前节点

	//读入XML 按给定字符集解码
	public void loadIS(InputStream is, String sCharset) throws Exception
	{
		InputSource source = new InputSource(new InputStreamReader(is, sCharset));
		m_Document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source);
	}

	//选出所有同名节点 回到第一个之前
	public void SelectNodeToList(String sName)
	{
		m_NodeList = m_Document.getElementsByTagName(sName);
		m_nCurrentIndex = -1;
	}

	//下一个节点 最后一个之后返回null; bFirst从第一个重新开始
	public Element QueryNode(boolean bFirst)
	{
		m_nCurrentIndex = bFirst ? 0 : m_nCurrentIndex + 1;
		// Past the end the index keeps growing, so each later call also returns null until bFirst
		// rewinds.
		if (m_nCurrentIndex >= m_NodeList.getLength()) {
			return null;
		}
		return (Element)m_NodeList.item(m_nCurrentIndex);
	}

	//当前节点下同名子节点的文本 没有则抛出
	public String GetValueByName(String sName)
	{
		// Only direct children count, and the first match wins; call only after QueryNode has
		// returned an element.
		for (Node child = m_NodeList.item(m_nCurrentIndex).getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(sName)) {
				return child.getTextContent();
			}
		}
		throw new NoSuchElementException(sName);
	}
}
