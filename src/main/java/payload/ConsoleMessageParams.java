/*
 * Empty Stetho JsonRpcResult type with no fields of its own.
 */
package payload;

import com.facebook.stetho.inspector.jsonrpc.JsonRpcResult;

public class ConsoleMessageParams implements JsonRpcResult {
}
