package com.ralvevex.app7282.model.account

/**
 * Who wrote a post or gave a like: the business's admin or a client.
 */
enum class OwnerType {
    ADMIN,
    CLIENT
}
