// Stands in for an SDK interface under an obfuscated name (origin unknown, not served) that CallbackAdapter implements;
// no member of it is called.
package Ka

interface b_2
