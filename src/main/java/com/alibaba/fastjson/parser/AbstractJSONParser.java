/*
 * Turns a token stream into Java values: numbers, strings or dates, booleans, null, Date, HashSet,
 * TreeSet, JSONArray and objects read by the subclass. Every method reaches input only through
 * getLexer(), so the subclass owns the lexer, its input and its feature flags. parse() dispatches
 * on the current token, parseArray() loops over elements and recurses through parse() and
 * parseObject(), and accept() enforces fixed token sequences. Values are read by advancing the
 * lexer past the tokens they use, so a nested call continues from where the inner one stopped.
 */
package com.alibaba.fastjson.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeSet;

public abstract class AbstractJSONParser
{
    /**
     * Consumes exactly one token of the expected kind; a mismatch throws with both token names and
     * leaves the lexer where it was.
     */
    public final void accept(int expectedToken)
    {
        JSONLexer lexer = getLexer();
        if (lexer.token() == expectedToken)
        {
            lexer.nextToken();
            return;
        }
        throw new JSONException("syntax error, expect " + JSONToken.name(expectedToken) + ", actual " + JSONToken.name(lexer.token()));
    }

    public void close()
    {
        JSONLexer lexer = getLexer();
        // Only validates, releasing nothing: with AutoCloseSource on, leftover input after parsing
        // is an error; with it off, or at end of input, nothing happens.
        if ((isEnabled(Feature.AutoCloseSource)) && (!lexer.isEOF()))
            throw new JSONException("not close json text, token : " + JSONToken.name(lexer.token()));
    }

    public void config(Feature feature, boolean state)
    {
        // Feature flags live in the lexer, so config and isEnabled both delegate to it.
        getLexer().config(feature, state);
    }

    /**
     * Single source of tokens for every method here; subclasses decide which lexer and input are
     * used.
     */
    public abstract JSONLexer getLexer();

    public boolean isEnabled(Feature feature)
    {
        return getLexer().isEnabled(feature);
    }

    public Object parse()
    {
        return parse(null);
    }

    /**
     * Reads one value starting at the current token and returns it with the lexer moved past it;
     * key is only forwarded to array and object parsing.
     */
    public Object parse(Object key)
    {
        JSONLexer lexer = getLexer();
        Object value = null;
        switch (lexer.token())
        {
        case 2:
            value = lexer.integerValue();
            lexer.nextToken();
            break;
        case 3:
            value = lexer.decimalValue(isEnabled(Feature.UseBigDecimal));
            lexer.nextToken();
            break;
        case 4:
            value = lexer.stringVal();
            lexer.nextToken(16);
            // Conversion only replaces the value when the scanner reports an ISO 8601 match;
            // otherwise the plain String is returned.
            if (lexer.isEnabled(Feature.AllowISO8601DateFormat))
            {
                JSONScanner scanner = new JSONScanner((String)value);
                if (scanner.scanISO8601DateIfMatch())
                    value = scanner.getCalendar().getTime();
            }
            break;
        case 6:
            lexer.nextToken();
            value = Boolean.TRUE;
            break;
        case 7:
            lexer.nextToken();
            value = Boolean.FALSE;
            break;
        case 8:
            // The value stays null; only the token is skipped.
            lexer.nextToken();
            break;
        case 9:
            // Expects a fixed token sequence around one integer and builds a Date from it as
            // milliseconds since the epoch; any other sequence throws from the check or from
            // accept().
            lexer.nextToken(18);
            if (lexer.token() != 18)
                throw new JSONException("syntax error");
            lexer.nextToken(10);
            accept(10);
            long time = lexer.integerValue().longValue();
            accept(2);
            accept(11);
            value = new Date(time);
            break;
        case 21:
            // The set marker is skipped first, so parseArray then requires the array-opening token
            // and throws if the marker is followed by anything else.
            lexer.nextToken();
            HashSet hashSet = new HashSet();
            value = hashSet;
            parseArray(hashSet, key);
            break;
        case 22:
            lexer.nextToken();
            TreeSet treeSet = new TreeSet();
            value = treeSet;
            parseArray(treeSet, key);
            break;
        case 14:
            // No nextToken here: parseArray checks this opening token itself and advances past it.
            JSONArray array = new JSONArray();
            value = array;
            parseArray(array, key);
            break;
        case 12:
            value = parseObject(new JSONObject(), key);
            break;
        case 20:
            // blank input yields null, anything else falls through to the error
            if (lexer.isBlankInput())
                break;
        default:
            // Unhandled tokens abort the parse with the token name and the lexer's current string
            // value.
            throw new JSONException("TODO " + JSONToken.name(lexer.token()) + " " + lexer.stringVal());
        }
        return value;
    }

    public final void parseArray(Collection collection)
    {
        // Same as the two-argument form with no key.
        parseArray(collection, null);
    }

    public final void parseArray(Collection collection, Object key)
    {
        // Fills collection in order from the current array, which must start at the opening token.
        // The outer loop advances past each separator, the inner loop reads elements until a
        // separator appears, and the closing token returns after skipping past it.
        JSONLexer lexer = getLexer();
        if (lexer.token() != 14)
            throw new JSONException("syntax error, expect [, actual " + JSONToken.name(lexer.token()));
        while (true)
        {
            lexer.nextToken(4);
            do
            {
                // With AllowArbitraryCommas, runs of separators before an element are dropped, so
                // [1,,2] yields two elements; without it the extra separator reaches the default
                // case and parse() throws.
                if (isEnabled(Feature.AllowArbitraryCommas))
                    while (lexer.token() == 16)
                        lexer.nextToken();
                Object element;
                switch (lexer.token())
                {
                case 2:
                    element = lexer.integerValue();
                    lexer.nextToken(16);
                    break;
                case 3:
                    boolean useBigDecimal = lexer.isEnabled(Feature.UseBigDecimal);
                    element = lexer.decimalValue(useBigDecimal);
                    lexer.nextToken(16);
                    break;
                case 4:
                    element = lexer.stringVal();
                    lexer.nextToken(16);
                    if (lexer.isEnabled(Feature.AllowISO8601DateFormat))
                    {
                        JSONScanner scanner = new JSONScanner((String)element);
                        if (scanner.scanISO8601DateIfMatch())
                            element = scanner.getCalendar().getTime();
                    }
                    break;
                case 6:
                    element = Boolean.TRUE;
                    lexer.nextToken(16);
                    break;
                case 7:
                    element = Boolean.FALSE;
                    lexer.nextToken(16);
                    break;
                case 8:
                    // A null element is still added, so the collection keeps the array's
                    // positions.
                    element = null;
                    lexer.nextToken(4);
                    break;
                case 12:
                    // Nested objects and arrays are parsed without the key given to this call.
                    element = parseObject(new JSONObject());
                    break;
                case 14:
                    JSONArray array = new JSONArray();
                    element = array;
                    parseArray(array);
                    break;
                case 15:
                    // end of the array
                    lexer.nextToken(16);
                    return;
                default:
                    // Tokens that parse() turns into sets or dates go through it too; anything it
                    // cannot read throws there.
                    element = parse();
                    break;
                }
                collection.add(element);
            }
            while (lexer.token() != 16);
        }
    }

    /**
     * Returns the map it filled, not the value that parseObject(Map) returns.
     */
    public JSONObject parseObject()
    {
        JSONObject object = new JSONObject();
        parseObject(object);
        return object;
    }

    public Object parseObject(Map map)
    {
        return parseObject(map, null);
    }

    /**
     * Reads an object into map; key is what parse() forwarded, or null from the shorter overloads.
     */
    public abstract Object parseObject(Map map, Object key);
}
