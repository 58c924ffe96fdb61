/*
 * Parses the direct children of a DOM node into a numeric code and a list of FileTransferEntry
 * objects for an inbound message. A code element's trimmed text is compared with three table
 * strings to set code to 36, 37 or 1. An entry element's fields set server, user name, path and
 * password. Text nodes are ignored, and any other child aborts construction with an
 * InstantiationException. getEntries and getCode expose the results after construction.
 */
package com.nokia.em.bts.rp.master.message;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferEntry;

public class EntryListMessage extends InboundMessage
{
  private List<FileTransferEntry> entries = new ArrayList<FileTransferEntry>();
  /**
   * Stays -1 unless a recognised code text is seen; a later code element overwrites an earlier
   * one.
   */
  private int code = -1;

  public EntryListMessage( int transaction_id , Node node ) throws Exception
  {
    super( transaction_id );

    NodeList children = node.getChildNodes();
    for( int i = 0 ; i < children.getLength() ; i++ )
    {
      Node child = children.item( i );
      String name = child.getNodeName();
      // An empty code element is not handled here and falls through to the later tests, so unless
      // its name also matches the entry tag it reaches the throw below.
      if( name.compareTo( tagNames[ 0 ] ) == 0 && child.getFirstChild() != null )
      {
        String contents = child.getFirstChild().getNodeValue().trim();
        // Text matching none of the three strings leaves code unchanged.
        if( contents.compareTo( tagNames[ 3 ] ) == 0 ) code = 36;
        else
        if( contents.compareTo( tagNames[ 8 ] ) == 0 ) code = 37;
        else
        if( contents.compareTo( tagNames[ 9 ] ) == 0 ) code =  1;
      }
      else
      if( child.getNodeName().compareTo( tagNames[ 2 ] ) == 0 )
      {
        FileTransferEntry entry = new FileTransferEntry();
        NodeList nodes = child.getChildNodes();
        for( int j = 0 ; j < nodes.getLength() ; j++ )
        {
          Node field = nodes.item( j );
          // The else chain binds to the inner if, so the name tests apply only to fields that have
          // children; empty fields are skipped.
          if( field.hasChildNodes() ) if( field.getNodeName().compareTo( tagNames[ 7 ] ) == 0 )
          {
            entry.setServer( field.getFirstChild().getNodeValue().trim() );
          }
          else
          if( field.getNodeName().compareTo( tagNames[ 6 ] ) == 0 )
          {
            entry.setUserName( field.getFirstChild().getNodeValue().trim() );
          }
          else
          if( field.getNodeName().compareTo( tagNames[ 1 ] ) == 0 )
          {
            entry.setPath( field.getFirstChild().getNodeValue().trim() );
          }
          else
          if( field.getNodeName().compareTo( tagNames[ 5 ] ) == 0 )
          {
            entry.setPassword( field.getFirstChild().getNodeValue().trim().toCharArray() );
          }
        }

        // Every entry element adds one entry, even if none of its fields were recognised.
        entries.add( entry );
      }
      else
      if( child.getNodeType() != Node.TEXT_NODE )
      {
        throw new InstantiationException( tagNames[ 4 ] );
      }
    }
  }

  /**
   * Return a reference to the entry list
   *
   * @return
   *   Reference to the entry list
   */
  public final List<FileTransferEntry> getEntries()
  {
    // This is the internal list itself, so changes made by a caller are seen by this message.
    return entries;
  }

  /**
   * Return the code taken from the message (1, 36 or 37), or -1 if none was set
   *
   * @return
   *   Status code
   */
  public final int getCode()
  {
    return code;
  }

  /**
   * Strings are stored XOR-encoded with a five-value repeating key
   */
  private static String decode( String encoded )
  {
    // Same scheme as in the sibling message class but with different five values: each character
    // is XORed by index modulo 5, then the result is interned.
    char[] chars = encoded.toCharArray();
    for( int i = 0 ; i < chars.length ; i++ )
    {
      int key;
      switch( i % 5 )
      {
        case 0:  key = 64;  break;
        case 1:  key = 3;   break;
        case 2:  key = 22;  break;
        case 3:  key = 102; break;
        default: key = 104; break;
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
  private static final String keySix   = decode( "" );
  private static final String keySeven = decode( "" );
  private static final String keyEight = decode( "" );
  private static final String keyNine  = decode( "" );

  /**
   * Read by position: 0 code element, 3, 8 and 9 code texts, 2 entry element, 7 server, 6 user
   * name, 1 path, 5 password, 4 exception message.
   */
  private static final String[] tagNames = new String[]
  {
    decode( "" ),
    decode( "" ),
    decode( "" ),
    decode( "" ),
    decode( "" ),
    decode( "" ),
    decode( "" ),
    decode( "" ),
    decode( "" ),
    decode( "" ),
  };
}
