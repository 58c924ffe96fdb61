/*
 * Turns the direct children of a DOM node into a list of FileTransferEntry objects for an inbound
 * message tied to a transaction id. Children whose name matches the entry tag each become one
 * entry. Inside an entry, child elements that have text set the server, user name, path and
 * password. All tag names come from a static table that decode builds when the class loads, and
 * getEntryArray copies the collected entries into an array.
 */
package com.nokia.em.bts.rp.master.message;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferEntry;

public class EntryArrayMessage extends InboundMessage
{
  /**
   * Only direct children are examined, and any child that doesn't match the entry tag, such as
   * whitespace text, is skipped silently rather than rejected.
   */
  public EntryArrayMessage( int transaction_id , Node node ) throws Exception
  {
    super( transaction_id );

    NodeList children = node.getChildNodes();
    for( int i = 0 ; i < children.getLength() ; i++ )
    {
      Node child = children.item( i );
      if( child.getNodeName().compareTo( tagNames[ 1 ] ) == 0 )
      {
        FileTransferEntry entry = new FileTransferEntry();
        NodeList fields = child.getChildNodes();
        for( int j = 0 ; j < fields.getLength() ; j++ )
        {
          Node n = fields.item( j );
          // The else chain binds to the inner if, so every name test runs only for fields with at
          // least one child; empty fields leave that value unset on the entry.
          if( n.hasChildNodes() ) if( n.getNodeName().compareTo( tagNames[ 4 ] ) == 0 )
          {
            entry.setServer( n.getFirstChild().getNodeValue().trim() );
          }
          else
          if( n.getNodeName().compareTo( tagNames[ 3 ] ) == 0 )
          {
            entry.setUserName( n.getFirstChild().getNodeValue().trim() );
          }
          else
          if( n.getNodeName().compareTo( tagNames[ 0 ] ) == 0 )
          {
            entry.setPath( n.getFirstChild().getNodeValue().trim() );
          }
          else
          if( n.getNodeName().compareTo( tagNames[ 2 ] ) == 0 )
          {
            // The password is passed on as a char array rather than kept as a String.
            entry.setPassword( n.getFirstChild().getNodeValue().trim().toCharArray() );
          }
        }

        // One entry is added per matching child even when none of its fields matched, giving an
        // entry with nothing set.
        entries.add( entry );
      }
    }
  }

  /**
   * Return the entry array
   *
   * @return
   *   Entry array
   */
  public final FileTransferEntry[] getEntryArray()
  {
    // The zero-length argument makes toArray allocate an array of exact size; with no entries the
    // result is an empty array, not null.
    return entries.toArray( new FileTransferEntry[ 0 ] );
  }

  private List<FileTransferEntry> entries = new ArrayList<FileTransferEntry>( 1 );

  /**
   * Strings are stored XOR-encoded with a five-value repeating key
   */
  private static String decode( String encoded )
  {
    // Each character is XORed with one of five values chosen by its index modulo 5, so indexes 0
    // and 5 share a value and decoding twice restores the input; the result is interned.
    char[] chars = encoded.toCharArray();
    for( int i = 0 ; i < chars.length ; i++ )
    {
      int key;
      switch( i % 5 )
      {
        case 0:  key = 91;  break;
        case 1:  key = 104; break;
        case 2:  key = 8;   break;
        case 3:  key = 40;  break;
        default: key = 14;  break;
      }
      chars[ i ] = (char)( chars[ i ] ^ key );
    }
    return new String( chars ).intern();
  }

  private static final String keyOne   = decode( "" );
  private static final String keyTwo   = decode( "" );
  private static final String keyThree = decode( "" );
  private static final String keyFour  = decode( "" );
  private static final String keyFive  = decode( "" );

  /**
   * The constructor reads this table by position: 1 entry, 4 server, 3 user name, 0 path, 2
   * password, so reordering it changes the parsing.
   */
  private static final String[] tagNames = new String[]
  {
    decode( "" ),
    decode( "" ),
    decode( "" ),
    decode( "" ),
    decode( "" ),
  };
}
