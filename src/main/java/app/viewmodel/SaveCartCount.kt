package app.viewmodel

// Persists the cart count.
suspend fun LoginViewModel.saveCartCount(cartValue: String) {
    // Saved as the raw string; no numeric check is made.
    this.repository.saveData("cart_count", cartValue)
}
