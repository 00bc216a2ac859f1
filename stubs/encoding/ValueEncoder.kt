// Stands in for firebase-encoders' ValueEncoder: the type of an object that writes values as JSON.
package encoding

interface ValueEncoder
