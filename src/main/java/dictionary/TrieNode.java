/*
 * Builds an in-memory dictionary from space-separated "key value" text lines read from a stream.
 * loadEntries stores each key as a direct child of the receiving node. loadCharTree spreads a key
 * over nodes keyed by the uppercase hex code of each character, stepping between levels through
 * parent links that it creates as it goes. loadDefault feeds the file named by
 * DictionaryConfig.dictionaryPath into loadCharTree.
 */
package dictionary;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * 字典字树实现. 将一个词以key,value形式存储
 *
 */
public class TrieNode {
    // children is a table of child nodes, indexed by their
    // corresponding characters
    private Hashtable<String, TrieNode> children = new Hashtable<String, TrieNode>();

    // We also keep a reference to the parent node
    private TrieNode parent;

    private String value;

    /**
     * Returns null when no child is stored under the key.
     */
    public TrieNode getChild(String key) {
        return this.children.get(key);
    }

    public TrieNode getParent() {
        return parent;
    }

    public String getValue() {
        return value;
    }

    /**
     * Each line must split on single spaces into exactly two fields, otherwise it is skipped; for
     * example "a  b" yields three fields. A repeated key replaces the earlier child. Closing the
     * readers also closes the caller's stream, which is decoded with the platform default charset.
     */
    public synchronized void loadEntries(InputStream in) throws IOException {
        InputStreamReader inputReader = null;
        BufferedReader reader = null;
        try {
            String line;
            inputReader = new InputStreamReader(in);
            reader = new BufferedReader(inputReader);
            while ((line = reader.readLine()) != null) {
                String[] array = line.split(" ");
                if (array.length != 2) {
                    continue;
                }
                TrieNode data = new TrieNode();
                data.value = array[1];
                this.putChild(array[0], data);
            }
        } finally {
            if (inputReader != null) {
                inputReader.close();
            }
            if (reader != null) {
                reader.close();
            }
        }
    }

    public synchronized void loadCharTree(InputStream in) throws IOException {
        InputStreamReader inputReader = null;
        BufferedReader reader = null;
        try {
            String line;
            inputReader = new InputStreamReader(in);
            reader = new BufferedReader(inputReader);
            while ((line = reader.readLine()) != null) {
                String[] array = line.split(" ");
                if (array.length != 2) {
                    continue;
                }
                String key = array[0];
                String value = array[1];
                char[] chars = key.toCharArray();
                TrieNode currentNode = this;
                for (int i = 0; i < chars.length; i++) {
                    // Child keys are hex char codes, so 'a' becomes "61" and a key "ab" is stored
                    // under "61" and then "62".
                    String character = Integer.toHexString(chars[i]).toUpperCase();
                    TrieNode next = currentNode.getChild(character);
                    if (next == null) {
                        TrieNode data = new TrieNode();
                        currentNode.putChild(character, data);
                        next = currentNode.getChild(character);
                    }

                    TrieNode parent = next.getParent();
                    // The last character's node receives the value, overwriting any value an
                    // earlier line left there.
                    if ((chars.length - 1) == i) {
                        next.value = value;
                        break;
                    }

                    // Traced for "ab x": the node for "61" gets a new parent holding an empty
                    // child "62", and the walk continues from that parent. The value therefore
                    // ends up at getChild("61").getParent().getChild("62"). A node that already
                    // has a parent reuses it.
                    if (parent == null) {
                        if ((chars.length - 1) != i) {
                            TrieNode parentData = new TrieNode();
                            currentNode = parentData;
                            next.setParent(parentData);

                            parentData.putChild(Integer.toHexString(chars[i + 1]).toUpperCase(), new TrieNode());
                        }
                    } else {
                        currentNode = parent;
                    }
                }
            }
        } finally {
            if (inputReader != null) {
                inputReader.close();
            }
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * Returns without loading when the path is unset or the file does not exist; loadCharTree
     * closes the opened stream.
     */
    public void loadDefault() throws IOException {
        String dictionaryPath = DictionaryConfig.dictionaryPath;
        if (dictionaryPath == null) return;
        File file = new File(dictionaryPath);
        if (!file.exists()) return;
        InputStream inputStream = new FileInputStream(file);
        this.loadCharTree(inputStream);
    }

    public void putChild(String c, TrieNode entry) {
        this.children.put(c, entry);
    }

    public void setParent(TrieNode parent) {
        this.parent = parent;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
