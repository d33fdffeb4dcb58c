/*
 * Declares an empty marker type that query specifications such as RealmSpecification extend.
 */
package com.ralvevex.app7282.db.specification

interface Specification
